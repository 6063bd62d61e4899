package JalriVel;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Copies a table, with its columns and rows, into a new table.
 */
class TableCopier {
    static void copy(MetadataProvider metadata, TableName source, TableName target) throws SQLException {
        try (Statement statement = metadata.getConnection().createStatement()) {
            statement.executeUpdate("CREATE TABLE " + target + " AS SELECT * FROM " + source);
        }
    }
}
