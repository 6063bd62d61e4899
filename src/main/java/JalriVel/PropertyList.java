package JalriVel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The properties shown in the launcher's table, in the order of the map that holds their values.
 */
class PropertyList {
	private List<PropertyNameCell.ValueProperty> properties = new ArrayList<>();
	private Map<String, String> values;

	/**
	 * @param values
	 *            the values by property name; edits are written into it
	 */
	public PropertyList(Map<String, String> values) {
		this.values = values;
		for (String name : values.keySet()) {
			properties.add(new PropertyNameCell.ValueProperty(name));
		}
	}

	public int size() {
		return properties.size();
	}

	public PropertyNameCell.ValueProperty getProperty(int index) {
		return properties.get(index);
	}

	public Object getValue(int index) {
		return values.get(properties.get(index).name);
	}

	public void setValue(int index, Object value) {
		values.put(properties.get(index).name, (String) value);
	}
}
