/*
 * Package-private result set backed by CoreSPResultSet, which receives the result data and
 * connection unchanged. Nothing is overridden.
 */
package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CoreSPResultSet;
import JalriVel.ResultData;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SingleStoreSPResultSet extends CoreSPResultSet implements ResultSet {
    SingleStoreSPResultSet(ResultData results, CoreConnection conn) throws SQLException {
        super(results, conn);
    }
}
