/*
 * Checks, with AWT forced headless, that a launcher built for "en" shows a five-row property table
 * whose value column is editable, and that an edit is stored in the table and rebuilt into the
 * connection URL in its url field.
 */
package JalriVel;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * The launcher's table model and URL, without a window.
 */
public class LocalizedLauncherTest {
	static {
		// Set in a static block so it is in place before any test builds a Swing component.
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	public void editedValueChangesUrl() {
		LocalizedLauncher launcher = new LocalizedLauncher("en");
		TableModel model = launcher.table.getModel();
		assertEquals(5, model.getRowCount());
		assertEquals("jdbc:singlestore:Port=3306;", launcher.url.getText());

		assertTrue(model.isCellEditable(0, 1));
		assertEquals("Selected property: Server", launcher.selected.getText());
		model.setValueAt("db.example.com", 0, 1);
		assertEquals("db.example.com", model.getValueAt(0, 1));
		// The edited Server value is placed ahead of the existing Port=3306; entry.
		assertEquals("jdbc:singlestore:Server=db.example.com;Port=3306;", launcher.url.getText());
	}
}
