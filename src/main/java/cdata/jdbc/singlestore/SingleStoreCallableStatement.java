package cdata.jdbc.singlestore;

import JalriVel.CoreCallableStatement;
import JalriVel.CoreConnection;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * Adds no behaviour of its own; all callable-statement handling is inherited from
 * CoreCallableStatement.
 */
public class SingleStoreCallableStatement extends CoreCallableStatement implements CallableStatement {
    public SingleStoreCallableStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException {
        super(sql, conn, rsType, rsConcur, rsHoldable);
    }
}
