/*
 * Answers JDBC column metadata questions from the ColumnInfo array handed in at construction. Each
 * getter turns the 1-based JDBC column number into a 0-based array index and returns that record's
 * field as it is.
 */
package JalriVel;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A result's metadata over its ColumnInfo list (column numbers start at 1).
 */
public class CoreResultSetMetaData implements ResultSetMetaData {
    /**
     * Holds the caller's array itself, not a copy, so later changes to that array show up here.
     */
    private final ColumnInfo[] cols;

    /**
     * cols are the result's columns, taken from the set rgCI.
     */
    public CoreResultSetMetaData(CoreConnection conn, ColumnInfo[] cols, ColumnInfoSet rgCI) throws SQLException {
        this.cols = cols;
    }

    public int getColumnCount() { return cols.length; }
    /**
     * Column c reads cols[c - 1], so column 1 reads cols[0]; a c of 0 or above the count throws
     * ArrayIndexOutOfBoundsException rather than SQLException.
     */
    public boolean isAutoIncrement(int c) { return cols[c - 1].autoIncrement; }
    public boolean isCaseSensitive(int c) { return cols[c - 1].caseSensitive; }
    public boolean isSearchable(int c) { return cols[c - 1].searchable; }
    public boolean isCurrency(int c) { return cols[c - 1].currency; }
    public int isNullable(int c) { return cols[c - 1].nullable; }
    public boolean isSigned(int c) { return cols[c - 1].signed; }
    public int getColumnDisplaySize(int c) { return cols[c - 1].displaySize; }
    public String getColumnLabel(int c) { return cols[c - 1].label; }
    public String getColumnName(int c) { return cols[c - 1].name; }
    public String getSchemaName(int c) { return cols[c - 1].schemaName; }
    public int getPrecision(int c) { return cols[c - 1].precision; }
    public int getScale(int c) { return cols[c - 1].scale; }
    public String getTableName(int c) { return cols[c - 1].tableName; }
    public String getCatalogName(int c) { return cols[c - 1].catalogName; }
    public int getColumnType(int c) { return cols[c - 1].type; }
    public String getColumnTypeName(int c) { return cols[c - 1].typeName; }
    public boolean isReadOnly(int c) { return cols[c - 1].readOnly; }
    public boolean isWritable(int c) { return cols[c - 1].writable; }
    public boolean isDefinitelyWritable(int c) { return cols[c - 1].definitelyWritable; }
    public String getColumnClassName(int c) { return cols[c - 1].className; }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return SQLExceptionUtil.unwrap(this, iface);
    }

    public boolean isWrapperFor(Class<?> iface) {
        // True for ResultSetMetaData, for this class and for any other type this object is an
        // instance of.
        return iface.isInstance(this);
    }
}
