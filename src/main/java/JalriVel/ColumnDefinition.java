package JalriVel;

/**
 * A column of a table, known by its name.
 */
public class ColumnDefinition {
    private final String name;

    public ColumnDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
