package JalriVel;

import javax.swing.table.AbstractTableModel;

/**
 * Two columns: 0 holds the property name and 1 holds its value. The row count comes from the
 * table; values come from the property list.
 */
class PropertyTableModel extends AbstractTableModel {
	private PropertyList properties;
	private PropertyTable table;

	/**
	 * Constructor for the PropertyTableModel class
	 * 
	 * @param properties
	 *            the properties shown in the model
	 * @param table
	 *            the table that supplies the row count
	 */
	public PropertyTableModel(PropertyList properties, PropertyTable table) {
		this.properties = properties;
		this.table = table;
	}

	private PropertySelectionListener listener;

	public void setListener(PropertySelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the number of rows
	 * 
	 * @return int value of how many rows
	 */
	public int getRowCount() {
		// Rows are taken from the table, not from the property list, so the two must hold the same
		// number of entries.
		return table.getRowCount();
	}

	/**
	 * Returns the number of columns
	 * 
	 * @return int value of the number of columns
	 */
	public int getColumnCount() {
		return 2;
	}

	/**
	 * Returns a columns name
	 * 
	 * @param columnIndex column index
	 * @return String value of name at the specified col
	 */
	public String getColumnName(int columnIndex) {
		// Every index other than 0 is treated as the value column.
		if (columnIndex == 0) {
			return "Property Name";
		}
		return "Property Value";
	}

	/**
	 * Returns the class type for a given column
	 * 
	 * @param columnIndex
	 *            int column index
	 * @return Class type for the specified column
	 */
	public Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return PropertyNameCell.class;
		}
		return PropertyValueCell.class;
	}

	/**
	 * Returns true if the cell can be modified: the name column for object
	 * properties, the value column otherwise. The listener is told which
	 * property was asked for.
	 * 
	 * @param rowIndex
	 *            int row index
	 * @param columnIndex
	 *            int column index
	 * @return true if the cell can be modified
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A null property is not editable, and the listener is not notified.
		Object propValue = properties.getProperty(rowIndex);
		if (propValue == null) {
			return false;
		}
		boolean isObjectProperty = false;
		String propName = "";

		// Any other type counts as a value property with an empty name, and the listener is still
		// notified.
		if (propValue instanceof PropertyNameCell.ValueProperty) {
			isObjectProperty = false;
			propName = ((PropertyNameCell.ValueProperty) propValue).name;
		} else if (propValue instanceof PropertyNameCell.ObjectProperty) {
			isObjectProperty = true;
			propName = ((PropertyNameCell.ObjectProperty) propValue).name;
		}

		// Notification happens on every editability query, so the listener may hear about the same
		// row repeatedly.
		if (listener != null) {
			listener.propertySelected(isObjectProperty, propName);
		}

		// Object properties are edited in the name column; all others in the value column.
		return isObjectProperty ? columnIndex == 0 : columnIndex == 1;
	}

	/**
	 * Returns the object's value
	 * 
	 * @param rowIndex
	 *            int row index
	 * @param columnIndex
	 *            int column index
	 * @return object value at the specified cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Only the value column carries data; column 0 yields null.
		if (columnIndex == 1) {
			return properties.getValue(rowIndex);
		}
		return null;
	}

	/**
	 * Sets the value of a property
	 * 
	 * @param aValue
	 *            new object to be set as the value
	 * @param rowIndex
	 *            int row index
	 * @param columnIndex
	 *            int column index
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Edits to column 0 are ignored.
		if (columnIndex == 1) {
			properties.setValue(rowIndex, aValue);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}
}
