package JalriVel;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A JDBC connection with its SQL dialect, and the schema and database names it is set to.
 */
public class DatabaseConnection {
    private final Connection connection;
    private final SqlDialect dialect;
    private final String schemaName;
    private final String databaseName;

    public DatabaseConnection(Connection connection, SqlDialect dialect) throws SQLException {
        this.connection = connection;
        this.dialect = dialect;
        this.schemaName = connection.getSchema();
        this.databaseName = connection.getCatalog();
    }

    public Connection getConnection() {
        return connection;
    }

    public SqlDialect getDialect() {
        return dialect;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}
