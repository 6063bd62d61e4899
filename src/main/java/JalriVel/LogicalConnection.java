package JalriVel;

import cdata.jdbc.singlestore.SingleStorePooledConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The connection that a pooled connection hands out: it works on the pooled physical connection,
 * and closing it only closes its statements and tells the pooled connection's listeners.
 */
public class LogicalConnection extends CoreConnection {
    private final SingleStorePooledConnection pooled;

    /**
     * physicalConnection is the CoreConnection that the pooled connection holds.
     */
    public LogicalConnection(Connection physicalConnection, SingleStorePooledConnection pooled) {
        super((CoreConnection) physicalConnection);
        this.pooled = pooled;
    }

    /**
     * The physical connection stays open, and this handle stays usable: the pooled connection
     * hands the same one out again on its next getConnection.
     */
    @Override
    public void close() throws SQLException {
        passivate();
        pooled.fireConnectionEvent(1, null);
    }
}
