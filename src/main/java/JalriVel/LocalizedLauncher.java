/*
 * Builds a Swing window in which the connection properties are edited in a table and the
 * connection URL they make is shown read-only below it. One values map is shared: PropertyList
 * wraps it, the table model edits it, and every model change rebuilds the URL from it. The
 * constructor only builds the panel; show() puts it in a frame.
 */
package JalriVel;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The launcher window: the driver's connection properties in a table, with the connection URL
 * they make under it. Its strings come from the launcher resource for the given language.
 */
public class LocalizedLauncher {
	private ResourceBundle strings;
	/**
	 * Insertion order follows PROPERTY_NAMES, so iteration always sees the properties in that
	 * order.
	 */
	private Map<String, String> values = new LinkedHashMap<>();
	private JPanel panel = new JPanel(new BorderLayout());
	PropertyTable table;
	JLabel selected = new JLabel();
	JTextField url = new JTextField();

	public LocalizedLauncher(String language) {
		// getBundle falls back to the default locale's resource and throws
		// MissingResourceException when none is found.
		strings = ResourceBundle.getBundle("JalriVel.launcher", Locale.forLanguageTag(language));
		for (String name : CoreConnectionContext.PROPERTY_NAMES) {
			values.put(name, "");
		}
		// Runs after the blank loop, so Port gets its default value while keeping its place in the
		// order.
		values.put("Port", CoreConnectionContext.DEFAULT_PORT);
		PropertyList properties = new PropertyList(values);
		table = new PropertyTable(properties);
		PropertyTableModel model = new PropertyTableModel(properties, table);
		model.setListener((isObjectProperty, name) -> selected.setText(strings.getString("selected") + " " + name));
		model.addTableModelListener(e -> url.setText(CoreConnectionContext.toUrl(values)));
		table.setModel(model);

		selected.setText(strings.getString("selected"));
		// The listener only fires on later changes, so the first URL is set here.
		url.setText(CoreConnectionContext.toUrl(values));
		url.setEditable(false);
		url.setColumns(50);
		JPanel urlPanel = new JPanel(new BorderLayout());
		urlPanel.add(new JLabel(strings.getString("url") + " "), BorderLayout.WEST);
		urlPanel.add(url, BorderLayout.CENTER);
		panel.add(selected, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		panel.add(urlPanel, BorderLayout.SOUTH);
	}

	public void show() {
		JFrame frame = new JFrame(strings.getString("title"));
		// Closing the window ends the whole JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}
}
