/*
 * Wraps a finished SQL string, as SelectBuilder.build produces it.
 */
package JalriVel;

/**
 * A built SQL statement.
 */
public class SqlStatement {
    private final String sql;

    public SqlStatement(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
