package cdata.jdbc.singlestore;

import JalriVel.LogicalConnection;
import JalriVel.SQLExceptionUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Wraps one physical connection and hands out a single logical wrapper around it until close() is
 * called.
 */
public class SingleStorePooledConnection implements PooledConnection {

    /**
     * Every access locks the Vector itself, so fireConnectionEvent can hold the lock for its whole
     * loop.
     */
    private final Vector<ConnectionEventListener> listeners = new Vector<>();
    private Connection physicalConnection; // Physical connection that is being pooled.
    private Connection logicalConnection; // Current logical connection that does all transactions.

    /**
     * The logical connection is created lazily, on the first getConnection call.
     */
    SingleStorePooledConnection(Connection connection) throws SQLException {
        this.physicalConnection = connection;
        this.logicalConnection= null;
    }

    @Override
    public Connection getConnection() throws SQLException {
        /*
         * if physical connection has become invalid let the client know it needs to be
         * killed permanently.
         */
        if (physicalConnection == null) {
            SQLException invalid = new SQLException("Invalid physical connection.");
            fireConnectionEvent(2, invalid);
            throw invalid;
        }

        /*
         * if the logical conn. isnt null, then a connection must have been pulled
         * before you have a chance to close it.
         *
         * So here we just reuse the logical connection
         */
        if (logicalConnection == null) {
            // Later calls return this same wrapper until close() clears the field.
            logicalConnection = new LogicalConnection(physicalConnection, this);
        }

        return logicalConnection;
    }

    @Override
    public void addConnectionEventListener(ConnectionEventListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void close() throws SQLException {
        // Note: The following code synchronizes on different objects
        synchronized(this) {
            // The logical wrapper is closed before the physical connection. Setting both fields to
            // null makes a second close() do nothing.
            if (null != logicalConnection) {
                logicalConnection.close();
                logicalConnection = null;
            }

            if (null != physicalConnection) {
                physicalConnection.close();
                physicalConnection = null;
            }
        }
        // Listeners are cleared without being notified, so close() itself sends no closed event.
        synchronized(listeners) {
            listeners.clear();
        }
    }

    @Override
    public void removeConnectionEventListener(ConnectionEventListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addStatementEventListener(StatementEventListener listener) {
        // Statement event listeners are not supported; registering or removing one always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeStatementEventListener(StatementEventListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // type 1 reports a closed connection, type 2 an error
    public void fireConnectionEvent(int type, Exception ex) {
        synchronized(listeners) {
            for(int i = 0; i < listeners.size(); i++) {
                ConnectionEventListener l = listeners.elementAt(i);
                // Null entries in the list are skipped.
                if(l != null) {
                    // A fresh event, wrapping the exception as an SQLException, is built for each
                    // listener.
                    ConnectionEvent e = new ConnectionEvent(this, SQLExceptionUtil.toSQLException(ex));

                    // Any other type value is ignored, and no listener is called.
                    switch (type) {
                        case 1:
                            l.connectionClosed(e);
                            break;
                        case 2:
                            l.connectionErrorOccurred(e);
                            break;
                    }
                }
            }
        }
    }

}
