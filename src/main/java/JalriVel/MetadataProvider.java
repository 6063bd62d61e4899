package JalriVel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads table metadata from a JDBC connection.
 */
public class MetadataProvider {
    private final Connection connection;

    public MetadataProvider(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * The table's columns matching the column pattern (all when null); none when the table is
     * missing.
     */
    public ColumnDefinition[] getColumns(String schema, String database, String table, String column)
            throws SQLException {
        List<ColumnDefinition> rv = new ArrayList<>();
        try (ResultSet rs = connection.getMetaData().getColumns(database, schema, table, column)) {
            while (rs.next()) {
                rv.add(new ColumnDefinition(rs.getString("COLUMN_NAME")));
            }
        }
        return rv.toArray(new ColumnDefinition[0]);
    }
}
