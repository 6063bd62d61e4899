/*
 * Statement that forwards its connection and its result-set type, concurrency and holdability to
 * the base class, with a fixed 2 inserted as the second argument.
 */
package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CoreStatement;

import java.sql.SQLException;
import java.sql.Statement;

public class SingleStoreStatement extends CoreStatement implements Statement {

    public SingleStoreStatement(CoreConnection conn, int rsType,
                             int rsConcur, int rsHoldable) throws SQLException {
        super(conn, 2, rsType, rsConcur, rsHoldable);
    }

}
