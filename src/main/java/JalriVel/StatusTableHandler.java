package JalriVel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One layout of the status table, each column given as "NAME TYPE"; a row is keyed by TABLE_NAME,
 * FIELD_NAME and RECORD_ID. newInstance binds the layout to one table, which it then creates,
 * queries, inserts into, updates and drops.
 */
public class StatusTableHandler {
    private static final String KEY = " WHERE TABLE_NAME = ? AND FIELD_NAME = ? AND RECORD_ID = ?";

    private final String[] columns;
    private final boolean latest;
    private DatabaseConnection database;
    private TableName table;
    private ExecutionContext context;

    protected StatusTableHandler(String[] columns, boolean latest) {
        this.columns = columns;
        this.latest = latest;
    }

    /**
     * The columns of a layout followed by one more column.
     */
    protected static String[] append(String[] columns, String column) {
        String[] rv = Arrays.copyOf(columns, columns.length + 1);
        rv[columns.length] = column;
        return rv;
    }

    /**
     * Whether the table's columns are exactly this layout's, in any order or case.
     */
    public boolean matches(ColumnDefinition[] tableColumns) {
        Set<String> names = new HashSet<>();
        for (ColumnDefinition column : tableColumns) {
            names.add(column.getName().toUpperCase());
        }
        Set<String> layout = new HashSet<>();
        for (String column : columns) {
            layout.add(column.substring(0, column.indexOf(' ')));
        }
        return names.equals(layout);
    }

    public StatusTableHandler newInstance(DatabaseConnection database, MetadataProvider metadata, TableName table,
                                          ExecutionContext context) {
        StatusTableHandler rv = new StatusTableHandler(columns, latest);
        rv.database = database;
        rv.table = table;
        rv.context = context;
        return rv;
    }

    public boolean isLatest() {
        return latest;
    }

    /**
     * Creates the table in this layout, in place of any table of that name.
     */
    public void createTable() throws SQLException {
        execute("DROP TABLE IF EXISTS " + table);
        execute("CREATE TABLE " + table + " (" + String.join(", ", columns) + ")");
    }

    /**
     * The row of the record's field, keyed by upper-case column names, or null when there is none.
     */
    public StatusRow query(IdentifierPredicate ip, String tableName, String fieldName) throws SQLException {
        try (PreparedStatement statement = prepare("SELECT * FROM " + table + KEY, tableName, fieldName, ip.getId());
             ResultSet rs = statement.executeQuery()) {
            if (!rs.next()) {
                return null;
            }
            StatusRow row = new StatusRow();
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
            }
            return row;
        }
    }

    public void insert(StatusRow row) throws SQLException {
        execute("INSERT INTO " + table + " (" + String.join(", ", row.keySet()) + ") VALUES ("
                + String.join(", ", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
    }

    /**
     * Sets the row's values on the table's row with the same key.
     */
    public void update(StatusRow row) throws SQLException {
        List<Object> values = new ArrayList<>(row.values());
        values.add(row.get("TABLE_NAME"));
        values.add(row.get("FIELD_NAME"));
        values.add(row.get("RECORD_ID"));
        execute("UPDATE " + table + " SET " + String.join(" = ?, ", row.keySet()) + " = ?" + KEY, values.toArray());
    }

    public void drop() throws SQLException {
        execute("DROP TABLE " + table);
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = database.getConnection().prepareStatement(sql);
        statement.setQueryTimeout(context.getQueryTimeout());
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private void execute(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = prepare(sql, values)) {
            statement.executeUpdate();
        }
    }
}
