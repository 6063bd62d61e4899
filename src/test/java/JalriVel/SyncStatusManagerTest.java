/*
 * Exercises SyncStatusManager against a live database. A status table in the old four-column
 * layout is copied into a backup table and rebuilt with three more columns. updateStatus then
 * copies a record's status from the backup into the status table, and it writes nothing when
 * neither table exists. Each test starts and ends with both tables dropped. The connection
 * settings come from system properties with local defaults, and connect is shared with
 * SqlTreeTest.
 */
package JalriVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SyncStatusManagerTest {
    /**
     * V1 is left without its closing parenthesis so a caller can close it at once or add the newer
     * columns first.
     */
    private static final String V1 = "(TABLE_NAME VARCHAR(255), FIELD_NAME VARCHAR(255), RECORD_ID VARCHAR(255), "
            + "STATUS VARCHAR(50)";
    /**
     * Two backup rows: record 7 is synced and record 8 failed. The tests read these statuses back.
     */
    private static final String ROWS = " VALUES ('Orders', 'Total', '7', 'synced'), ('Orders', 'Total', '8', 'failed')";

    private Connection connection;
    private SyncStatusManager manager;

    /**
     * Each db.* system property overrides its default. The method is package-private so
     * SqlTreeTest can open the same database.
     */
    static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:singlestore:Server=" + System.getProperty("db.host", "127.0.0.1")
                + ";Port=" + System.getProperty("db.port", "3306")
                + ";Database=" + System.getProperty("db.name", "singlestore_test")
                + ";User=" + System.getProperty("db.user", "tester")
                + ";Password=" + System.getProperty("db.password", "tester_pw"));
    }

    @BeforeEach
    void setUp() throws SQLException {
        connection = connect();
        // Tables are dropped before the manager is built, so leftovers from an earlier run cannot
        // affect needsUpgrade.
        dropTables();
        manager = new SyncStatusManager(new DatabaseConnection(connection, new SqlDialect("`")),
                new MetadataProvider(connection), new ExecutionContext(30));
    }

    @AfterEach
    void tearDown() throws SQLException {
        dropTables();
        connection.close();
    }

    @Test
    void oldLayoutIsBackedUpThenUpgraded() throws Exception {
        // Runs once with upper-case column names and once with lower-case ones, so the layout
        // check must not depend on the case of names.
        for (String layout : List.of(V1, V1.toLowerCase())) {
            dropTables();
            sql("CREATE TABLE CDATA_SYNC_STATUS " + layout + ")");
            sql("INSERT INTO CDATA_SYNC_STATUS" + ROWS);
            assertTrue(manager.needsUpgrade());
            // After this first update, the backup holds both old rows. The rebuilt table holds
            // only record 7, with the three new columns null.
            assertEquals(1, update("7"));
            assertEquals(List.of("Orders|Total|7|synced", "Orders|Total|8|failed"), rows("CDATA_SYNC_STATUS_BACKUP"));
            assertEquals(List.of("Orders|Total|7|synced|null|null|null"), rows("CDATA_SYNC_STATUS"));
            // The table now has the latest layout, so no second upgrade is reported.
            assertFalse(manager.needsUpgrade());
            // The row that the rebuilt table holds is set from the backup again.
            sql("UPDATE CDATA_SYNC_STATUS SET STATUS = ?", "stale");
            // Record 7 was set to stale, and the backup's synced value replaces it. The layout is
            // passed as the assertion message so a failure shows which round broke.
            assertEquals(1, update("7"));
            assertEquals(List.of("Orders|Total|7|synced|null|null|null"), rows("CDATA_SYNC_STATUS"), layout);
        }
    }

    @Test
    void latestLayoutIsUpdatedOrFilledFromTheBackup() throws Exception {
        // The backup is in the old layout while the status table already has the seven-column
        // layout.
        sql("CREATE TABLE CDATA_SYNC_STATUS_BACKUP " + V1 + ")");
        sql("INSERT INTO CDATA_SYNC_STATUS_BACKUP" + ROWS);
        sql("CREATE TABLE CDATA_SYNC_STATUS " + V1 + ", UPDATED_AT DATETIME, MESSAGE VARCHAR(255), ATTEMPTS INT)");
        sql("INSERT INTO CDATA_SYNC_STATUS VALUES ('Orders', 'Total', '7', 'stale', NULL, 'm', 2)");
        // Record 7 exists, so only its STATUS changes and MESSAGE 'm' and ATTEMPTS 2 stay. Record
        // 8 is missing, so it is inserted from the backup with null extras. Record 9 is in neither
        // table, so 0 rows are written.
        assertEquals(1, update("7"));
        assertEquals(1, update("8"));
        assertEquals(0, update("9"));
        assertEquals(List.of("Orders|Total|7|synced|null|m|2", "Orders|Total|8|failed|null|null|null"),
                rows("CDATA_SYNC_STATUS"));
    }

    @Test
    void withoutTablesNothingIsWritten() throws Exception {
        // With no status table, no upgrade is reported.
        assertFalse(manager.needsUpgrade());
        assertEquals(0, update("7"));
        // Searches the current catalog for any table with the status-table prefix. Finding none
        // shows that updateStatus created no table.
        try (ResultSet rs = connection.getMetaData().getTables(connection.getCatalog(), null, "CDATA_SYNC_STATUS%", null)) {
            assertFalse(rs.next());
        }
    }

    /**
     * Updates the Total field of Orders for one record id and returns the number of rows written.
     */
    private int update(String id) throws Exception {
        return manager.updateStatus(new IdentifierPredicate(id), "Orders", "Total");
    }

    /**
     * Each row becomes its column values joined by "|", with SQL NULL shown as "null". Rows are
     * ordered by RECORD_ID so the expected lists are fixed. The table name is pasted into the SQL
     * as given.
     */
    private List<String> rows(String table) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT * FROM " + table + " ORDER BY RECORD_ID")) {
            while (rs.next()) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    values.add(rs.getString(i));
                }
                rows.add(String.join("|", values));
            }
        }
        return rows;
    }

    private void dropTables() throws SQLException {
        sql("DROP TABLE IF EXISTS CDATA_SYNC_STATUS");
        sql("DROP TABLE IF EXISTS CDATA_SYNC_STATUS_BACKUP");
    }

    /**
     * Values bind to 1-based parameter positions in the order they are passed.
     */
    private void sql(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.execute();
        }
    }
}
