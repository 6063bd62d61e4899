package JalriVel;

import javax.swing.JTable;

/**
 * The launcher's table of properties: names drawn by PropertyNameCell, values edited by
 * PropertyValueCell.
 */
class PropertyTable extends JTable {
	private PropertyList properties;

	public PropertyTable(PropertyList properties) {
		this.properties = properties;
		setDefaultRenderer(PropertyNameCell.class, new PropertyNameCell(properties));
		setDefaultEditor(PropertyValueCell.class, new PropertyValueCell());
	}

	/**
	 * The list's size. JTable's own count asks the model, which asks this table.
	 */
	public int getRowCount() {
		return properties.size();
	}
}
