package JalriVel;

/**
 * MODULE: SyncStatusManager
 * The SyncStatusManager class handles operations involving the sync_status
 * table, such as upgrade and backup.
 *
 */
public class SyncStatusManager {

    // ------------------------ Constants ------------------------------

    /** name of the status table */
    private static String STATUS_TABLE = "CDATA_SYNC_STATUS";

    /** name of the backup status table */
    private static String BACKUP_TABLE = "CDATA_SYNC_STATUS_BACKUP";

    /** array containing available handlers, in the order they are tried */
    private static StatusTableHandler[] handlers = new StatusTableHandler[] {
            new StatusHandlerV4(),
            new StatusHandlerV3(),
            new StatusHandlerV2(),
            new StatusHandlerV1()
    };

    // ------------------------ Data Members ---------------------------

    /** the database object */
    private DatabaseConnection database;

    /** the metadata object */
    private MetadataProvider metadata;

    /** the status table object */
    private TableName statusTable;

    /** the backup table object */
    private TableName backupTable;

    /** the context object */
    private ExecutionContext context;

    // --------------------- Construction -----------------------------

    /**
     * Constructor used to create a new instance of SyncStatusManager.
     * @param database the database object
     * @param metadata the metadata object
     * @param context the context object
     */
    public SyncStatusManager(DatabaseConnection database, MetadataProvider metadata, ExecutionContext context) {
        this.database = database;
        this.context = context;
        this.metadata = metadata;

        // Both table names are fixed here from the connection's schema and database names.
        String schemaName = this.database.getSchemaName();
        String databaseName = this.database.getDatabaseName();
        this.statusTable = new TableName(schemaName, databaseName, STATUS_TABLE);
        this.backupTable = new TableName(schemaName, databaseName, BACKUP_TABLE);
    }

    // --------------------- Interface Implementation -------------------

    /**
     * Updates the status Information about the IdentifierPredicate and field
     * specified.
     * @param ip the IdentifierPredicate representing the record
     * @param tableName the table name
     * @param fieldName the field name
     * @return the number of rows updated
     * @throws Exception if an exception occurs
     */
    public int updateStatus(IdentifierPredicate ip, String tableName, String fieldName)
            throws Exception {
        int rv = 0;
        // check if status table.
        StatusTableHandler handler = findHandler(statusTable);
        // No readable status table. A row found in the backup is written through writeStatus with
        // a null handler, which creates the table in the default layout. If neither table exists,
        // or no backup row matches, nothing is written and 0 is returned.
        if (handler == null) {
            StatusTableHandler backupHandler = findHandler(backupTable);
            if (backupHandler != null) {
                StatusRow row;
                try {
                    row = backupHandler.query(ip, tableName, fieldName);
                } catch (Exception e) {
                    throw new Exception("Unable to query the status table.", e);
                }
                if (row != null) {
                    try {
                        rv = writeStatus(
                                handler,
                                row,
                                ip, tableName, fieldName);
                    } catch (Exception e) {
                        throw new Exception("Unable to update the " +
                                "'CDATA_SYNC_STATUS' table.", e);
                    }
                }
            }
        } else if (handler.isLatest()) {
            // the status table is the latest version
            StatusTableHandler backupHandler = findHandler(backupTable);
            // Current layout: a matching backup row is restored into it, updating the existing row
            // or inserting a new one.
            if (backupHandler != null) {
                StatusRow row;
                try {
                    row = backupHandler.query(ip, tableName, fieldName);
                } catch (Exception e) {
                    throw new Exception("Unable to query the status table.", e);
                }
                if (row != null) {
                    try {
                        rv = writeStatus(
                                handler,
                                row,
                                ip, tableName, fieldName);
                    } catch (Exception e) {
                        throw new Exception("Unable to update the " +
                                "'CDATA_SYNC_STATUS' table.", e);
                    }
                }
            }
        } else {
            // the status table is an old version: back it up first
            StatusTableHandler backupHandler = findHandler(backupTable);
            // Old layout: the backup is rebuilt from the current table, and the row is read back
            // from that copy.
            if (backupHandler != null) {
                // Dropped before backupStatus, because the copy targets the same backup table
                // name.
                backupHandler.drop();
            }
            StatusTableHandler copiedHandler;
            try {
                // The checks in backupStatus pass here, since handler is non-null and not the
                // latest.
                copiedHandler = backupStatus(handler);
            } catch (Exception e) {
                throw new Exception("Failed to backup the old status row.",
                        e);
            }
            StatusRow row;
            try {
                row = copiedHandler.query(ip, tableName, fieldName);
            } catch (Exception e) {
                throw new Exception("Unable to query the status table.", e);
            }
            if (row != null) {
                try {
                    // A null handler makes writeStatus create the status table in the default
                    // layout and insert the row.
                    rv = writeStatus(
                            null,
                            row,
                            ip, tableName, fieldName);
                } catch (Exception e) {
                    throw new Exception("Unable to update the " +
                            "'CDATA_SYNC_STATUS' table.", e);
                }
            }
        }
        // 0 when no row was found; otherwise 1, because writeStatus always returns 1.
        return rv;
    }

    /**
     * Returns whether the status table requires an upgrade or not.
     * @return true if an upgrade is required
     */
    public boolean needsUpgrade() {
        StatusTableHandler handler = findHandler(statusTable);
        // A missing status table, or one in no known layout, does not count as needing an upgrade.
        return handler != null && !handler.isLatest();
    }

    // --------------------- Helper Functions ---------------------------

    /**
     * Returns the default handler to be used for upgrade.
     * @return the handler
     */
    static StatusTableHandler defaultHandler() {
        // The first array entry is the layout used whenever writeStatus creates a new status
        // table.
        return handlers[0];
    }

    /**
     * Finds the appropriate handler for the specified table.
     * @param table the table to operate on
     * @return the appropriate handler, or null if none matches
     */
    private StatusTableHandler findHandler(TableName table) {
        StatusTableHandler rv = null;
        ColumnDefinition[] columns = null;

        // get the column definitions
        try {
            columns = metadata.getColumns(table.getSchema(),
                    table.getDatabase(),
                    table.getTable(),
                    null);
        } catch (Exception e) {
            // A missing table has no columns; a metadata failure is thrown, not taken for one.
            throw new IllegalStateException("Unable to read the columns of " + table.getTable() + ".", e);
        }

        // select the appropriate handler
        for (StatusTableHandler current : handlers) {
            // The first handler whose matches accepts the columns wins, so array order decides
            // when several could match.
            if (current.matches(columns)) {
                rv = current.newInstance(database, metadata, table, context);
                break;
            }
        }
        return rv;
    }

    /**
     * Writes the status information.
     * @param handler the handler to use, or null to create the latest table
     * @param values the status values
     * @param ip the IdentifierPredicate representing the record
     * @param tableName the table name
     * @param fieldName the field name
     * @return the number of affected rows
     * @throws Exception if an error occurs
     */
    private int writeStatus(StatusTableHandler handler,
                            StatusRow values,
                            IdentifierPredicate ip,
                            String tableName,
                            String fieldName)
            throws Exception {
        // Null means the table must be created. The row is then inserted without checking for an
        // existing one.
        if (handler == null) {
            handler = defaultHandler().newInstance(database, metadata,
                    statusTable, context);
            handler.createTable();
            handler.insert(values);
        } else if (!handler.isLatest()) {
            // Writing is allowed only into a table whose handler reports the latest layout.
            throw new Exception(
                    "Internal error: The 'CDATA_SYNC_STATUS' table is not the " +
                            "latest version.");
        } else if (handler.query(ip, tableName, fieldName) != null) {
            // Upsert: an existing row for this record and field is updated, otherwise a new row is
            // inserted.
            handler.update(values);
        } else {
            handler.insert(values);
        }
        return 1;
    }

    /**
     * Backup the status table.
     * @param srcHandler the handler used to access the original
     * @return the new handler
     * @throws Exception if an error occurs
     */
    private StatusTableHandler backupStatus(StatusTableHandler srcHandler) throws Exception {
        if (srcHandler == null) {
            throw new Exception(
                    "Internal error: The 'CDATA_SYNC_STATUS' table does not " +
                            "exist.");
        }

        if (srcHandler.isLatest()) {
            throw new Exception(
                    "Internal error: The 'CDATA_SYNC_STATUS' table is already " +
                            "the latest version.");
        }

        // The copy runs before a handler is bound to the backup. The backup reuses the source
        // handler's type, since the copied columns keep the source layout.
        TableCopier.copy(metadata, statusTable, backupTable);
        return srcHandler.newInstance(
                database,
                metadata,
                backupTable,
                context);
    }
}
