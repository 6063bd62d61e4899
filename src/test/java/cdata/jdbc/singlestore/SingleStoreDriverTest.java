/*
 * Runs the driver through DriverManager against a live database whose address and login come from
 * system properties. Each JDBC object it returns must be the driver's own class and point back to
 * its parent: statements, prepared and callable statements, result sets and their metadata,
 * database metadata, and pooled connections. Every test starts with a new driver_items table
 * holding ant (id 1) and bee (id 2) and drops it afterwards.
 */
package cdata.jdbc.singlestore;

import static org.junit.jupiter.api.Assertions.*;

import JalriVel.LogicalConnection;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The driver through DriverManager against the stand-in database.
 */
public class SingleStoreDriverTest {
    /**
     * The URL ends at "Password=" so a test can append the right password or a wrong one.
     */
    private static final String URL = "jdbc:singlestore:Server=" + System.getProperty("db.host", "127.0.0.1")
            + ";Port=" + System.getProperty("db.port", "3306") + ";Database=" + System.getProperty("db.name", "singlestore_test")
            + ";User=" + System.getProperty("db.user", "tester") + ";Password=";
    private static final String PASSWORD = System.getProperty("db.password", "tester_pw");

    private Connection conn;

    @BeforeEach
    void setUp() throws SQLException {
        conn = DriverManager.getConnection(URL + PASSWORD);
        // CREATE OR REPLACE rebuilds the table, so auto-increment ids start over at 1 in each
        // test.
        conn.createStatement().execute("CREATE OR REPLACE TABLE driver_items (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20) NOT NULL)");
        conn.createStatement().execute("INSERT INTO driver_items (name) VALUES ('ant'), ('bee')");
    }

    @AfterEach
    void tearDown() throws SQLException {
        conn.close();
        // A test may already have closed conn, so the drop runs on a new connection.
        try (Connection fresh = DriverManager.getConnection(URL + PASSWORD)) {
            fresh.createStatement().execute("DROP TABLE driver_items");
        }
    }

    @Test
    void connectsAndRefusesAWrongPassword() throws SQLException {
        assertTrue(conn.isValid(5));
        // The first property entry carries the Server value parsed from the URL.
        assertEquals("127.0.0.1", new SingleStoreDriver().getPropertyInfo(URL, null)[0].value);
        // The server refuses the login, and its message reaches the caller inside SQLException.
        SQLException ex = assertThrows(SQLException.class, () -> DriverManager.getConnection(URL + "wrong"));
        assertTrue(ex.getMessage().contains("Access denied for user"), ex.getMessage());
    }

    @Test
    void otherUrlsAreNotOurs() throws SQLException {
        String other = "jdbc:mariadb://127.0.0.1:3306/singlestore_test";
        // connect returns null for a URL it does not accept, as the JDBC Driver contract asks. The
        // pool data source throws instead.
        assertNull(new SingleStoreDriver().connect(other, null));
        SingleStoreConnectionPoolDataSource source = new SingleStoreConnectionPoolDataSource();
        source.setURL(other);
        assertThrows(SQLException.class, source::getPooledConnection);
    }

    @Test
    void statementRunsUpdatesAndQueries() throws SQLException {
        Statement st = conn.createStatement();
        assertEquals(SingleStoreStatement.class, st.getClass());
        assertSame(conn, st.getConnection());
        // Both rows are updated, so the count is 2.
        assertEquals(2, st.executeUpdate("UPDATE driver_items SET name = UPPER(name)"));
        ResultSet rs = st.executeQuery("SELECT name FROM driver_items ORDER BY id");
        assertEquals(SingleStoreResultSet.class, rs.getClass());
        assertSame(st, rs.getStatement());
        assertTrue(rs.next());
        assertEquals("ANT", rs.getString("name"));
        // execute returns true when the first result is a result set.
        assertTrue(st.execute("SELECT 1"));
        assertEquals(SingleStoreResultSet.class, st.getResultSet().getClass());
        // Closing the connection also closes its statement and that statement's result set.
        conn.close();
        assertTrue(st.isClosed());
        assertTrue(rs.isClosed());
    }

    @Test
    void preparedStatementBindsParameters() throws SQLException {
        PreparedStatement ps = conn.prepareStatement("INSERT INTO driver_items (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
        assertEquals(SingleStorePreparedStatement.class, ps.getClass());
        ps.setString(1, "cat");
        assertEquals(1, ps.executeUpdate());
        ResultSet keys = ps.getGeneratedKeys();
        assertEquals(SingleStoreResultSet.class, keys.getClass());
        assertTrue(keys.next());
        // After ant and bee, the new row gets id 3.
        assertEquals(3, keys.getInt(1));
        ParameterMetaData pmd = ps.getParameterMetaData();
        assertEquals(SingleStorePreparedParameterMetaData.class, pmd.getClass());
        assertEquals(1, pmd.getParameterCount());
        assertEquals(ParameterMetaData.parameterModeIn, pmd.getParameterMode(1));
        // The server gives no types for a prepared statement's parameters.
        assertThrows(SQLFeatureNotSupportedException.class, () -> pmd.getParameterType(1));
    }

    @Test
    void callableStatementReturnsTheProcedureRows() throws SQLException {
        // The procedure returns the names of rows with id at least first, so 2 yields only bee.
        conn.createStatement().execute("CREATE OR REPLACE PROCEDURE driver_from(IN first INT) SELECT name FROM driver_items WHERE id >= first");
        CallableStatement cs = conn.prepareCall("{call driver_from(?)}");
        assertEquals(SingleStoreCallableStatement.class, cs.getClass());
        cs.setInt(1, 2);
        ResultSet rs = cs.executeQuery();
        // A procedure call returns SingleStoreSPResultSet, not the plain result set class.
        assertEquals(SingleStoreSPResultSet.class, rs.getClass());
        assertTrue(rs.next());
        assertEquals("bee", rs.getString(1));
        assertFalse(rs.next());
        ParameterMetaData pmd = cs.getParameterMetaData();
        assertEquals(SingleStoreCallableParameterMetaData.class, pmd.getClass());
        assertEquals(1, pmd.getParameterCount());
        assertEquals(ParameterMetaData.parameterModeIn, pmd.getParameterMode(1));
        // Unlike a prepared statement's parameters, a callable statement's parameter types are
        // known: the INT parameter reports INTEGER.
        assertEquals(Types.INTEGER, pmd.getParameterType(1));
        conn.createStatement().execute("DROP PROCEDURE driver_from");
    }

    @Test
    void resultSetMetaDataDescribesTheColumns() throws SQLException {
        ResultSetMetaData md = conn.createStatement().executeQuery("SELECT id, name AS label FROM driver_items").getMetaData();
        assertEquals(SingleStoreResultSetMetaData.class, md.getClass());
        assertEquals(2, md.getColumnCount());
        // Column 1 is AUTO_INCREMENT. For column 2, getColumnName gives the underlying column and
        // getColumnLabel gives the alias.
        assertTrue(md.isAutoIncrement(1));
        assertEquals(Types.INTEGER, md.getColumnType(1));
        assertEquals("name", md.getColumnName(2));
        assertEquals("label", md.getColumnLabel(2));
        assertEquals("driver_items", md.getTableName(2));
        // The NOT NULL column reports columnNoNulls.
        assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(2));
    }

    @Test
    void databaseMetaDataNamesTheDriverAndListsTables() throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        assertEquals(SingleStoreDatabaseMetaData.class, md.getClass());
        assertEquals("CData JDBC Driver for SingleStore 2023", md.getDatabaseProductName());
        // The driver name equals the product name.
        assertEquals(md.getDatabaseProductName(), md.getDriverName());
        assertEquals("23.0.8771.0", md.getDriverVersion());
        assertSame(conn, md.getConnection());
        // The name pattern matches the test table exactly, and rows come back in the driver's own
        // result set class.
        ResultSet tables = md.getTables(null, null, "driver_items", null);
        assertEquals(SingleStoreResultSet.class, tables.getClass());
        assertTrue(tables.next());
        assertEquals("driver_items", tables.getString("TABLE_NAME"));
    }

    @Test
    void pooledConnectionTellsItsListenerOfTheLogicalClose() throws SQLException {
        SingleStoreConnectionPoolDataSource source = new SingleStoreConnectionPoolDataSource();
        source.setURL(URL);
        // The user comes from the URL, so only the password is passed.
        PooledConnection pooled = source.getPooledConnection(null, PASSWORD);
        List<ConnectionEvent> closed = new ArrayList<>();
        pooled.addConnectionEventListener(new ConnectionEventListener() {
            public void connectionClosed(ConnectionEvent event) { closed.add(event); }
            // Any error event fails the test.
            public void connectionErrorOccurred(ConnectionEvent event) { fail(); }
        });
        Connection logical = pooled.getConnection();
        // The pooled connection hands out a LogicalConnection wrapper, and statements made from it
        // report that wrapper as their connection.
        assertEquals(LogicalConnection.class, logical.getClass());
        Statement st = logical.createStatement();
        assertSame(logical, st.getConnection());
        // Closing the logical handle sends one connectionClosed event whose source is the pooled
        // connection, and it closes that handle's statements. The physical connection stays open,
        // so a second handle still reads both rows.
        logical.close();
        assertEquals(1, closed.size());
        assertSame(pooled, closed.get(0).getSource());
        assertTrue(st.isClosed());
        ResultSet rs = pooled.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM driver_items");
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        // Closing the pooled connection ends the physical connection.
        pooled.close();
    }
}
