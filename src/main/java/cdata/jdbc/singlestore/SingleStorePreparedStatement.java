package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CorePreparedStatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Adds no behaviour of its own; all prepared-statement handling is inherited from
 * CorePreparedStatement.
 */
public class SingleStorePreparedStatement extends CorePreparedStatement implements PreparedStatement {
    public SingleStorePreparedStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable, int rgIC) throws SQLException {
        super(sql, conn, rsType, rsConcur, rsHoldable, rgIC);
    }
}
