/*
 * Describes result-set columns by passing the connection, the column array and the column set
 * unchanged to the base metadata class. Nothing is overridden.
 */
package cdata.jdbc.singlestore;

import JalriVel.ColumnInfo;
import JalriVel.ColumnInfoSet;
import JalriVel.CoreConnection;
import JalriVel.CoreResultSetMetaData;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class SingleStoreResultSetMetaData extends CoreResultSetMetaData implements ResultSetMetaData {
    SingleStoreResultSetMetaData(CoreConnection conn, ColumnInfo[] cols, ColumnInfoSet rgCI) throws SQLException {
        super(conn, cols, rgCI);
    }
}
