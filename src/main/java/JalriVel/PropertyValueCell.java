package JalriVel;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a property's value as text in the value column.
 */
class PropertyValueCell extends DefaultCellEditor {
	public PropertyValueCell() {
		super(new JTextField());
	}
}
