package JalriVel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds a SELECT of columns and expressions (all columns when none are given) from one table,
 * with a WHERE condition when one is given.
 */
class SelectBuilder {
    private final DatabaseConnection connection;
    private final SqlNode where;
    private String columns;
    private String from;

    SelectBuilder(DatabaseConnection connection, SqlNode where) {
        this.connection = connection;
        this.where = where;
    }

    SelectBuilder select(ColumnDefinition[] columns, Vector<SqlNode> expressions) {
        List<String> items = new ArrayList<>();
        for (ColumnDefinition column : columns) {
            items.add(column.getName());
        }
        for (SqlNode expression : expressions) {
            items.add(expression.toString());
        }
        this.columns = items.isEmpty() ? "*" : String.join(", ", items);
        return this;
    }

    /**
     * Selects from the table that table is set to; quoted puts its names in the dialect's quotes.
     */
    SelectBuilder from(TableSpec table, String schema, String name, boolean quoted) {
        from = table.set(schema, name).toSql(connection.getDialect(), quoted);
        return this;
    }

    SqlStatement build() {
        return new SqlStatement("SELECT " + columns + " FROM " + from + (where == null ? "" : " WHERE " + where));
    }
}
