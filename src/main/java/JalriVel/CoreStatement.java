package JalriVel;

import org.apache.commons.dbcp2.DelegatingStatement;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The driver's statement: hands each call on to the physical statement; its result sets come
 * through the class factory.
 */
public class CoreStatement extends DelegatingStatement {
    /**
     * The statement's kind, as the product class passes it (2 for a plain statement).
     */
    protected final int kind;
    private final CoreConnection conn;

    public CoreStatement(CoreConnection conn, int kind, int rsType, int rsConcur, int rsHoldable) throws SQLException {
        super(conn, conn.getDelegate().createStatement(rsType, rsConcur, rsHoldable));
        this.kind = kind;
        this.conn = conn;
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
        return conn.createResultSet(super.executeQuery(sql), false);
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return conn.createResultSet(super.getResultSet(), false);
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        return conn.createResultSet(super.getGeneratedKeys(), false);
    }
}
