package JalriVel;

/**
 * Accumulates the data of a pending operation. The kind field tells which
 * of the setters was used; 0 means none was.
 * 
 */
class PendingOperation {

    /** The owner of the operation. */
    private OperationOwner owner;
    /** The owner's value at construction time. */
    private Object value;
    /** The kind flag. */
    private int kind;

    // Context.
    private String schema;
    private String table;

    private String column;

    /** Record IDs. */
    private int[] ids;

    // Limits.
    /** Limit's lower boundary. */
    private int offset;
    /** Limit's upper boundary. */
    private int limit;

    /** Select column record number. */
    private int position;
    private String label;

    // ================ CONSTRUCTION ================

    /**
     * Constructs the pending operation for the given owner.
     */
    PendingOperation(OperationOwner owner) {
        // Remember the owner.
        this.owner = owner;

        // Remember the variable's current value.
        value = owner.value;
    }

    //================ PUBLIC METHODS ================

    /** Fills in an operation on the given record IDs. */
    void setIds(String tSchema,
                String tTable,
                String tColumn,
                int[] ids) {
        // Each setter overwrites kind but leaves other fields alone, so values from an earlier
        // setter remain. Read only the fields belonging to the current kind.
        kind = 1;

        schema = tSchema;
        table = tTable;
        column = tColumn;

        // The array is kept by reference, so later changes by the caller show through.
        this.ids = ids;
    }

    /** Fills in an operation on the given range. */
    void setRange(String schema,
                String table,
                String column,
                int offset,
                int limit) {
        kind = 2;

        this.schema = schema;
        this.table = table;
        this.column = column;

        this.offset = offset;
        this.limit = limit;
    }

    /** Fills in an operation on the given position and label. */
    void setLabel(int position,
                String childNodeName) {
        // schema, table and column keep whatever an earlier setter stored.
        kind = 3;

        this.position = position;

        label = childNodeName;
    }

    /** Fills in an operation on the given table. */
    void setTable(String table) {
        // Only table changes; schema and column keep earlier values.
        kind = 4;

        this.table = table;
    }

    /** Fills in an operation on the given column. */
    void setColumn(String schemaLabel,
                String tableLabel,
                String columnLabel) {
        kind = 5;

        schema = schemaLabel;
        table = tableLabel;
        column = columnLabel;
    }

    /** Returns true if never used. */
    boolean isUnused() {
        // True until one of the setters has been called.
        return kind == 0;
    }
}
