/*
 * Presents the rows of a ResultData as a JDBC result set by forwarding each call to the physical
 * result set that ResultData hands over. Only getMetaData, whose answer is built through the
 * owning connection, and unwrap and isWrapperFor, which look at this object first, do anything
 * more. No state of its own is kept beyond the two references, so cursor position, warnings, the
 * last-read null flag and the closed state all live in the physical result set.
 */
package JalriVel;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * The driver's result set: reads the rows of its ResultData, handing each call on to the physical
 * result set; its metadata comes through the class factory.
 */
public class CoreResultSet implements ResultSet {
    /**
     * The physical result set, fetched once in the constructor; every forwarded call lands here.
     */
    private final ResultSet rs;
    /**
     * Owning connection, used only to build the metadata object.
     */
    private final CoreConnection conn;

    public CoreResultSet(ResultData results, CoreConnection conn) throws SQLException {
        // getRows is called once here; if it throws, no wrapper is built, and the same rows object
        // serves this wrapper for its whole life.
        this.rs = results.getRows();
        this.conn = conn;
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        // The physical metadata is fetched on each call and handed to the connection, so the
        // answer follows the physical result set's current columns.
        return conn.createMetaData(rs.getMetaData());
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // An interface this class implements returns this object; any other, such as the physical
        // driver's own result set type, is asked of the physical result set, which throws
        // SQLException when it cannot supply it.
        return iface.isInstance(this) ? iface.cast(this) : rs.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Agrees with unwrap: true for this object's own types or for anything the physical result
        // set wraps.
        return iface.isInstance(this) || rs.isWrapperFor(iface);
    }

    /**
     * Moves the physical cursor; returns false once past the last row, after which the column
     * getters throw SQLException in the physical driver.
     */
    public boolean next() throws SQLException { return rs.next(); }
    /**
     * Closes the physical result set only; the ResultData and the connection are not touched here.
     */
    public void close() throws SQLException { rs.close(); }
    /**
     * Reports on the last getter called, which is always a physical one, so the flag matches
     * whatever getter the caller used through this wrapper.
     */
    public boolean wasNull() throws SQLException { return rs.wasNull(); }
    /**
     * Index getters take 1-based column numbers; column 1 is the first column in getMetaData's
     * order.
     */
    public String getString(int a) throws SQLException { return rs.getString(a); }
    public boolean getBoolean(int a) throws SQLException { return rs.getBoolean(a); }
    public byte getByte(int a) throws SQLException { return rs.getByte(a); }
    public short getShort(int a) throws SQLException { return rs.getShort(a); }
    public int getInt(int a) throws SQLException { return rs.getInt(a); }
    public long getLong(int a) throws SQLException { return rs.getLong(a); }
    public float getFloat(int a) throws SQLException { return rs.getFloat(a); }
    public double getDouble(int a) throws SQLException { return rs.getDouble(a); }
    /**
     * Scale form of getBigDecimal, deprecated in JDBC; the physical driver applies the scale, so a
     * scale of 2 gives a value with two digits after the point.
     */
    public BigDecimal getBigDecimal(int a, int b) throws SQLException { return rs.getBigDecimal(a, b); }
    public byte[] getBytes(int a) throws SQLException { return rs.getBytes(a); }
    public Date getDate(int a) throws SQLException { return rs.getDate(a); }
    public Time getTime(int a) throws SQLException { return rs.getTime(a); }
    /**
     * Date, time and timestamp getters without a Calendar use the JVM's default time zone, as JDBC
     * defines.
     */
    public Timestamp getTimestamp(int a) throws SQLException { return rs.getTimestamp(a); }
    public InputStream getAsciiStream(int a) throws SQLException { return rs.getAsciiStream(a); }
    /**
     * Deprecated in JDBC, but the ResultSet interface still declares it, so it is forwarded like
     * the rest.
     */
    public InputStream getUnicodeStream(int a) throws SQLException { return rs.getUnicodeStream(a); }
    public InputStream getBinaryStream(int a) throws SQLException { return rs.getBinaryStream(a); }
    /**
     * Name getters resolve the label through the physical result set, the same way findColumn
     * does; when two columns share a label, JDBC picks the first.
     */
    public String getString(String a) throws SQLException { return rs.getString(a); }
    public boolean getBoolean(String a) throws SQLException { return rs.getBoolean(a); }
    public byte getByte(String a) throws SQLException { return rs.getByte(a); }
    public short getShort(String a) throws SQLException { return rs.getShort(a); }
    public int getInt(String a) throws SQLException { return rs.getInt(a); }
    public long getLong(String a) throws SQLException { return rs.getLong(a); }
    public float getFloat(String a) throws SQLException { return rs.getFloat(a); }
    public double getDouble(String a) throws SQLException { return rs.getDouble(a); }
    public BigDecimal getBigDecimal(String a, int b) throws SQLException { return rs.getBigDecimal(a, b); }
    public byte[] getBytes(String a) throws SQLException { return rs.getBytes(a); }
    public Date getDate(String a) throws SQLException { return rs.getDate(a); }
    public Time getTime(String a) throws SQLException { return rs.getTime(a); }
    public Timestamp getTimestamp(String a) throws SQLException { return rs.getTimestamp(a); }
    public InputStream getAsciiStream(String a) throws SQLException { return rs.getAsciiStream(a); }
    public InputStream getUnicodeStream(String a) throws SQLException { return rs.getUnicodeStream(a); }
    public InputStream getBinaryStream(String a) throws SQLException { return rs.getBinaryStream(a); }
    /**
     * Warnings come from the physical result set's chain, and clearWarnings empties that same
     * chain.
     */
    public SQLWarning getWarnings() throws SQLException { return rs.getWarnings(); }
    public void clearWarnings() throws SQLException { rs.clearWarnings(); }
    /**
     * The positioned-update cursor name, as the physical driver gives it.
     */
    public String getCursorName() throws SQLException { return rs.getCursorName(); }
    /**
     * Returns whatever Java type the physical driver chooses for the column.
     */
    public Object getObject(int a) throws SQLException { return rs.getObject(a); }
    public Object getObject(String a) throws SQLException { return rs.getObject(a); }
    /**
     * Returns the 1-based index that the physical result set gives a label; an unknown label makes
     * it throw SQLException.
     */
    public int findColumn(String a) throws SQLException { return rs.findColumn(a); }
    public Reader getCharacterStream(int a) throws SQLException { return rs.getCharacterStream(a); }
    public Reader getCharacterStream(String a) throws SQLException { return rs.getCharacterStream(a); }
    public BigDecimal getBigDecimal(int a) throws SQLException { return rs.getBigDecimal(a); }
    public BigDecimal getBigDecimal(String a) throws SQLException { return rs.getBigDecimal(a); }
    /**
     * Position queries report the physical cursor's place; on a result set with no rows,
     * isBeforeFirst is false.
     */
    public boolean isBeforeFirst() throws SQLException { return rs.isBeforeFirst(); }
    public boolean isAfterLast() throws SQLException { return rs.isAfterLast(); }
    public boolean isFirst() throws SQLException { return rs.isFirst(); }
    public boolean isLast() throws SQLException { return rs.isLast(); }
    /**
     * Cursor moves act on the physical cursor; on a TYPE_FORWARD_ONLY result set, each of these
     * moves throws SQLException in the physical driver.
     */
    public void beforeFirst() throws SQLException { rs.beforeFirst(); }
    public void afterLast() throws SQLException { rs.afterLast(); }
    public boolean first() throws SQLException { return rs.first(); }
    public boolean last() throws SQLException { return rs.last(); }
    public int getRow() throws SQLException { return rs.getRow(); }
    /**
     * absolute counts from the end when negative, so absolute(-1) is the last row; relative(0)
     * stays on the current row.
     */
    public boolean absolute(int a) throws SQLException { return rs.absolute(a); }
    public boolean relative(int a) throws SQLException { return rs.relative(a); }
    public boolean previous() throws SQLException { return rs.previous(); }
    /**
     * Fetch hints are passed on as given; whether the physical driver honours them is up to it.
     */
    public void setFetchDirection(int a) throws SQLException { rs.setFetchDirection(a); }
    public int getFetchDirection() throws SQLException { return rs.getFetchDirection(); }
    public void setFetchSize(int a) throws SQLException { rs.setFetchSize(a); }
    public int getFetchSize() throws SQLException { return rs.getFetchSize(); }
    /**
     * Type and concurrency are whatever the physical statement was created with, since this
     * wrapper adds no cursor of its own.
     */
    public int getType() throws SQLException { return rs.getType(); }
    public int getConcurrency() throws SQLException { return rs.getConcurrency(); }
    /**
     * The row-change flags describe the physical result set's current row.
     */
    public boolean rowUpdated() throws SQLException { return rs.rowUpdated(); }
    public boolean rowInserted() throws SQLException { return rs.rowInserted(); }
    public boolean rowDeleted() throws SQLException { return rs.rowDeleted(); }
    /**
     * Column updates change the physical row buffer only; they reach the database when updateRow
     * or insertRow is called, and only when getConcurrency is CONCUR_UPDATABLE.
     */
    public void updateNull(int a) throws SQLException { rs.updateNull(a); }
    public void updateBoolean(int a, boolean b) throws SQLException { rs.updateBoolean(a, b); }
    public void updateByte(int a, byte b) throws SQLException { rs.updateByte(a, b); }
    public void updateShort(int a, short b) throws SQLException { rs.updateShort(a, b); }
    public void updateInt(int a, int b) throws SQLException { rs.updateInt(a, b); }
    public void updateLong(int a, long b) throws SQLException { rs.updateLong(a, b); }
    public void updateFloat(int a, float b) throws SQLException { rs.updateFloat(a, b); }
    public void updateDouble(int a, double b) throws SQLException { rs.updateDouble(a, b); }
    public void updateBigDecimal(int a, BigDecimal b) throws SQLException { rs.updateBigDecimal(a, b); }
    public void updateString(int a, String b) throws SQLException { rs.updateString(a, b); }
    public void updateBytes(int a, byte[] b) throws SQLException { rs.updateBytes(a, b); }
    public void updateDate(int a, Date b) throws SQLException { rs.updateDate(a, b); }
    public void updateTime(int a, Time b) throws SQLException { rs.updateTime(a, b); }
    public void updateTimestamp(int a, Timestamp b) throws SQLException { rs.updateTimestamp(a, b); }
    public void updateAsciiStream(int a, InputStream b, int c) throws SQLException { rs.updateAsciiStream(a, b, c); }
    public void updateBinaryStream(int a, InputStream b, int c) throws SQLException { rs.updateBinaryStream(a, b, c); }
    public void updateCharacterStream(int a, Reader b, int c) throws SQLException { rs.updateCharacterStream(a, b, c); }
    /**
     * The int argument is the scale for decimal values or the length for stream values, passed
     * through unchanged.
     */
    public void updateObject(int a, Object b, int c) throws SQLException { rs.updateObject(a, b, c); }
    public void updateObject(int a, Object b) throws SQLException { rs.updateObject(a, b); }
    /**
     * Name forms of the updaters resolve the label exactly as the name getters do.
     */
    public void updateNull(String a) throws SQLException { rs.updateNull(a); }
    public void updateBoolean(String a, boolean b) throws SQLException { rs.updateBoolean(a, b); }
    public void updateByte(String a, byte b) throws SQLException { rs.updateByte(a, b); }
    public void updateShort(String a, short b) throws SQLException { rs.updateShort(a, b); }
    public void updateInt(String a, int b) throws SQLException { rs.updateInt(a, b); }
    public void updateLong(String a, long b) throws SQLException { rs.updateLong(a, b); }
    public void updateFloat(String a, float b) throws SQLException { rs.updateFloat(a, b); }
    public void updateDouble(String a, double b) throws SQLException { rs.updateDouble(a, b); }
    public void updateBigDecimal(String a, BigDecimal b) throws SQLException { rs.updateBigDecimal(a, b); }
    public void updateString(String a, String b) throws SQLException { rs.updateString(a, b); }
    public void updateBytes(String a, byte[] b) throws SQLException { rs.updateBytes(a, b); }
    public void updateDate(String a, Date b) throws SQLException { rs.updateDate(a, b); }
    public void updateTime(String a, Time b) throws SQLException { rs.updateTime(a, b); }
    public void updateTimestamp(String a, Timestamp b) throws SQLException { rs.updateTimestamp(a, b); }
    public void updateAsciiStream(String a, InputStream b, int c) throws SQLException { rs.updateAsciiStream(a, b, c); }
    public void updateBinaryStream(String a, InputStream b, int c) throws SQLException { rs.updateBinaryStream(a, b, c); }
    public void updateCharacterStream(String a, Reader b, int c) throws SQLException { rs.updateCharacterStream(a, b, c); }
    public void updateObject(String a, Object b, int c) throws SQLException { rs.updateObject(a, b, c); }
    public void updateObject(String a, Object b) throws SQLException { rs.updateObject(a, b); }
    /**
     * insertRow writes the row built after moveToInsertRow; called while not on the insert row, it
     * throws SQLException in the physical driver.
     */
    public void insertRow() throws SQLException { rs.insertRow(); }
    /**
     * updateRow sends the pending column updates for the current row; cancelRowUpdates, if called
     * first, drops them.
     */
    public void updateRow() throws SQLException { rs.updateRow(); }
    public void deleteRow() throws SQLException { rs.deleteRow(); }
    /**
     * refreshRow rereads the current row from the database, losing any pending updates.
     */
    public void refreshRow() throws SQLException { rs.refreshRow(); }
    public void cancelRowUpdates() throws SQLException { rs.cancelRowUpdates(); }
    /**
     * moveToInsertRow remembers the current position, and moveToCurrentRow returns to it.
     */
    public void moveToInsertRow() throws SQLException { rs.moveToInsertRow(); }
    public void moveToCurrentRow() throws SQLException { rs.moveToCurrentRow(); }
    /**
     * Returns the statement that the physical result set reports, as it reports it.
     */
    public Statement getStatement() throws SQLException { return rs.getStatement(); }
    /**
     * Map forms look up user-defined SQL types in the caller's map instead of the connection's.
     */
    public Object getObject(int a, Map<String, Class<?>> b) throws SQLException { return rs.getObject(a, b); }
    /**
     * LOB and reference getters hand back the physical driver's own objects.
     */
    public Ref getRef(int a) throws SQLException { return rs.getRef(a); }
    public Blob getBlob(int a) throws SQLException { return rs.getBlob(a); }
    public Clob getClob(int a) throws SQLException { return rs.getClob(a); }
    public Array getArray(int a) throws SQLException { return rs.getArray(a); }
    public Object getObject(String a, Map<String, Class<?>> b) throws SQLException { return rs.getObject(a, b); }
    public Ref getRef(String a) throws SQLException { return rs.getRef(a); }
    public Blob getBlob(String a) throws SQLException { return rs.getBlob(a); }
    public Clob getClob(String a) throws SQLException { return rs.getClob(a); }
    public Array getArray(String a) throws SQLException { return rs.getArray(a); }
    /**
     * The Calendar supplies the time zone used to build the value when the database stores none.
     */
    public Date getDate(int a, Calendar b) throws SQLException { return rs.getDate(a, b); }
    public Date getDate(String a, Calendar b) throws SQLException { return rs.getDate(a, b); }
    public Time getTime(int a, Calendar b) throws SQLException { return rs.getTime(a, b); }
    public Time getTime(String a, Calendar b) throws SQLException { return rs.getTime(a, b); }
    public Timestamp getTimestamp(int a, Calendar b) throws SQLException { return rs.getTimestamp(a, b); }
    public Timestamp getTimestamp(String a, Calendar b) throws SQLException { return rs.getTimestamp(a, b); }
    /**
     * getURL turns the column value into a URL in the physical driver, which throws SQLException
     * on a malformed one.
     */
    public URL getURL(int a) throws SQLException { return rs.getURL(a); }
    public URL getURL(String a) throws SQLException { return rs.getURL(a); }
    public void updateRef(int a, Ref b) throws SQLException { rs.updateRef(a, b); }
    public void updateRef(String a, Ref b) throws SQLException { rs.updateRef(a, b); }
    public void updateBlob(int a, Blob b) throws SQLException { rs.updateBlob(a, b); }
    public void updateBlob(String a, Blob b) throws SQLException { rs.updateBlob(a, b); }
    public void updateClob(int a, Clob b) throws SQLException { rs.updateClob(a, b); }
    public void updateClob(String a, Clob b) throws SQLException { rs.updateClob(a, b); }
    public void updateArray(int a, Array b) throws SQLException { rs.updateArray(a, b); }
    public void updateArray(String a, Array b) throws SQLException { rs.updateArray(a, b); }
    /**
     * RowId support is the physical driver's; the wrapper neither adds nor removes it.
     */
    public RowId getRowId(int a) throws SQLException { return rs.getRowId(a); }
    public RowId getRowId(String a) throws SQLException { return rs.getRowId(a); }
    public void updateRowId(int a, RowId b) throws SQLException { rs.updateRowId(a, b); }
    public void updateRowId(String a, RowId b) throws SQLException { rs.updateRowId(a, b); }
    /**
     * Holdability, like the cursor type, comes from the physical statement's settings.
     */
    public int getHoldability() throws SQLException { return rs.getHoldability(); }
    /**
     * The closed state is read from the physical result set, so closing that result set by another
     * route shows up here too.
     */
    public boolean isClosed() throws SQLException { return rs.isClosed(); }
    /**
     * National-character forms are passed through; the physical driver chooses how the N types map
     * to its character sets.
     */
    public void updateNString(int a, String b) throws SQLException { rs.updateNString(a, b); }
    public void updateNString(String a, String b) throws SQLException { rs.updateNString(a, b); }
    public void updateNClob(int a, NClob b) throws SQLException { rs.updateNClob(a, b); }
    public void updateNClob(String a, NClob b) throws SQLException { rs.updateNClob(a, b); }
    public NClob getNClob(int a) throws SQLException { return rs.getNClob(a); }
    public NClob getNClob(String a) throws SQLException { return rs.getNClob(a); }
    /**
     * SQLXML values are the physical driver's objects and follow its support.
     */
    public SQLXML getSQLXML(int a) throws SQLException { return rs.getSQLXML(a); }
    public SQLXML getSQLXML(String a) throws SQLException { return rs.getSQLXML(a); }
    public void updateSQLXML(int a, SQLXML b) throws SQLException { rs.updateSQLXML(a, b); }
    public void updateSQLXML(String a, SQLXML b) throws SQLException { rs.updateSQLXML(a, b); }
    public String getNString(int a) throws SQLException { return rs.getNString(a); }
    public String getNString(String a) throws SQLException { return rs.getNString(a); }
    public Reader getNCharacterStream(int a) throws SQLException { return rs.getNCharacterStream(a); }
    public Reader getNCharacterStream(String a) throws SQLException { return rs.getNCharacterStream(a); }
    /**
     * The long-length stream updaters allow lengths beyond Integer.MAX_VALUE, unlike the int forms
     * above.
     */
    public void updateNCharacterStream(int a, Reader b, long c) throws SQLException { rs.updateNCharacterStream(a, b, c); }
    public void updateNCharacterStream(String a, Reader b, long c) throws SQLException { rs.updateNCharacterStream(a, b, c); }
    public void updateAsciiStream(int a, InputStream b, long c) throws SQLException { rs.updateAsciiStream(a, b, c); }
    public void updateBinaryStream(int a, InputStream b, long c) throws SQLException { rs.updateBinaryStream(a, b, c); }
    public void updateCharacterStream(int a, Reader b, long c) throws SQLException { rs.updateCharacterStream(a, b, c); }
    public void updateAsciiStream(String a, InputStream b, long c) throws SQLException { rs.updateAsciiStream(a, b, c); }
    public void updateBinaryStream(String a, InputStream b, long c) throws SQLException { rs.updateBinaryStream(a, b, c); }
    public void updateCharacterStream(String a, Reader b, long c) throws SQLException { rs.updateCharacterStream(a, b, c); }
    public void updateBlob(int a, InputStream b, long c) throws SQLException { rs.updateBlob(a, b, c); }
    public void updateBlob(String a, InputStream b, long c) throws SQLException { rs.updateBlob(a, b, c); }
    public void updateClob(int a, Reader b, long c) throws SQLException { rs.updateClob(a, b, c); }
    public void updateClob(String a, Reader b, long c) throws SQLException { rs.updateClob(a, b, c); }
    public void updateNClob(int a, Reader b, long c) throws SQLException { rs.updateNClob(a, b, c); }
    public void updateNClob(String a, Reader b, long c) throws SQLException { rs.updateNClob(a, b, c); }
    /**
     * Stream updaters without a length read the stream until it ends.
     */
    public void updateNCharacterStream(int a, Reader b) throws SQLException { rs.updateNCharacterStream(a, b); }
    public void updateNCharacterStream(String a, Reader b) throws SQLException { rs.updateNCharacterStream(a, b); }
    public void updateAsciiStream(int a, InputStream b) throws SQLException { rs.updateAsciiStream(a, b); }
    public void updateBinaryStream(int a, InputStream b) throws SQLException { rs.updateBinaryStream(a, b); }
    public void updateCharacterStream(int a, Reader b) throws SQLException { rs.updateCharacterStream(a, b); }
    public void updateAsciiStream(String a, InputStream b) throws SQLException { rs.updateAsciiStream(a, b); }
    public void updateBinaryStream(String a, InputStream b) throws SQLException { rs.updateBinaryStream(a, b); }
    public void updateCharacterStream(String a, Reader b) throws SQLException { rs.updateCharacterStream(a, b); }
    public void updateBlob(int a, InputStream b) throws SQLException { rs.updateBlob(a, b); }
    public void updateBlob(String a, InputStream b) throws SQLException { rs.updateBlob(a, b); }
    public void updateClob(int a, Reader b) throws SQLException { rs.updateClob(a, b); }
    public void updateClob(String a, Reader b) throws SQLException { rs.updateClob(a, b); }
    public void updateNClob(int a, Reader b) throws SQLException { rs.updateNClob(a, b); }
    public void updateNClob(String a, Reader b) throws SQLException { rs.updateNClob(a, b); }
    /**
     * getObject with a Class asks the physical driver to convert the column to that type, as in
     * getObject(1, Long.class); a conversion it does not support throws SQLException there.
     */
    public <T> T getObject(int a, Class<T> b) throws SQLException { return rs.getObject(a, b); }
    public <T> T getObject(String a, Class<T> b) throws SQLException { return rs.getObject(a, b); }
}
