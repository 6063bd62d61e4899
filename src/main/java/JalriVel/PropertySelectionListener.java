package JalriVel;

/**
 * Told which property the table is about to edit.
 */
interface PropertySelectionListener {
	void propertySelected(boolean isObjectProperty, String name);
}
