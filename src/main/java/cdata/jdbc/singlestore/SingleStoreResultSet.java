/*
 * Package-private result set that passes its result data and connection unchanged to the base
 * class and adds no behaviour.
 */
package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CoreResultSet;
import JalriVel.ResultData;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SingleStoreResultSet extends CoreResultSet implements ResultSet {
    SingleStoreResultSet(ResultData results, CoreConnection conn) throws SQLException {
        super(results, conn);
    }
}
