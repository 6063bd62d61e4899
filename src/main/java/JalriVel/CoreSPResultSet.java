package JalriVel;

import java.sql.SQLException;

/**
 * A result set of rows that a stored procedure returned.
 */
public class CoreSPResultSet extends CoreResultSet {
    public CoreSPResultSet(ResultData results, CoreConnection conn) throws SQLException {
        super(results, conn);
    }
}
