/*
 * Copies each attribute that ResultSetMetaData reports for one column into final fields, so the
 * column can be described later without calling the metadata object again. ColumnInfoSet builds
 * one of these per column, in column order.
 */
package JalriVel;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * One column of a result, as its physical metadata describes it.
 */
public class ColumnInfo {
    public final String name, label, tableName, schemaName, catalogName, typeName, className;
    /**
     * nullable holds one of ResultSetMetaData's columnNoNulls, columnNullable or
     * columnNullableUnknown codes, not a yes-or-no value.
     */
    public final int type, precision, scale, displaySize, nullable;
    public final boolean autoIncrement, caseSensitive, searchable, currency, signed, readOnly, writable, definitelyWritable;

    /**
     * The column number is 1-based, as in JDBC; if any getter throws, the exception ends
     * construction and no object is built.
     */
    public ColumnInfo(ResultSetMetaData md, int column) throws SQLException {
        name = md.getColumnName(column);
        label = md.getColumnLabel(column);
        tableName = md.getTableName(column);
        schemaName = md.getSchemaName(column);
        catalogName = md.getCatalogName(column);
        typeName = md.getColumnTypeName(column);
        className = md.getColumnClassName(column);
        type = md.getColumnType(column);
        precision = md.getPrecision(column);
        scale = md.getScale(column);
        displaySize = md.getColumnDisplaySize(column);
        nullable = md.isNullable(column);
        autoIncrement = md.isAutoIncrement(column);
        caseSensitive = md.isCaseSensitive(column);
        searchable = md.isSearchable(column);
        currency = md.isCurrency(column);
        signed = md.isSigned(column);
        readOnly = md.isReadOnly(column);
        writable = md.isWritable(column);
        definitelyWritable = md.isDefinitelyWritable(column);
    }
}
