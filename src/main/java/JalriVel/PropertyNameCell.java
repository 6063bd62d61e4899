package JalriVel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws each row's property name in the name column, whose model value is empty.
 */
class PropertyNameCell extends DefaultTableCellRenderer {
	private PropertyList properties;

	public PropertyNameCell(PropertyList properties) {
		this.properties = properties;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, properties.getProperty(row).name, isSelected,
				hasFocus, row, column);
	}

	/**
	 * A property whose value is edited in the value column.
	 */
	static class ValueProperty {
		public String name;

		public ValueProperty(String name) {
			this.name = name;
		}
	}

	/**
	 * A property edited in the name column.
	 */
	static class ObjectProperty {
		public String name;
	}
}
