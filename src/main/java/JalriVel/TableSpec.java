package JalriVel;

/**
 * A table named in a query: its schema (null when none) and its name.
 */
public class TableSpec {
    private String schema;
    private String name;

    public TableSpec set(String schema, String name) {
        this.schema = schema;
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * The SQL text naming the table, each part in the dialect's quotes when quoted is set.
     */
    String toSql(SqlDialect dialect, boolean quoted) {
        String table = quoted ? dialect.quote(name) : name;
        return schema == null ? table : (quoted ? dialect.quote(schema) : schema) + "." + table;
    }
}
