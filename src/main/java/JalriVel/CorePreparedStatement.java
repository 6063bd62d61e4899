package JalriVel;

import org.apache.commons.dbcp2.DelegatingPreparedStatement;

import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The driver's prepared statement: hands each call on to the physical one; its result sets and
 * metadata come through the class factory.
 */
public class CorePreparedStatement extends DelegatingPreparedStatement {
    private final CoreConnection conn;

    /**
     * rgIC is Statement.RETURN_GENERATED_KEYS when the caller asked for the generated keys.
     */
    public CorePreparedStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable, int rgIC) throws SQLException {
        super(conn, rgIC == Statement.RETURN_GENERATED_KEYS ? conn.getDelegate().prepareStatement(sql, rgIC)
                : conn.getDelegate().prepareStatement(sql, rsType, rsConcur, rsHoldable));
        this.conn = conn;
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        return conn.createResultSet(super.executeQuery(), false);
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return conn.createResultSet(super.getResultSet(), false);
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        return conn.createResultSet(super.getGeneratedKeys(), false);
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return conn.createMetaData(super.getMetaData());
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return conn.factory.createPreparedParameterMetaData(ParameterInfo.list(super.getParameterMetaData()), conn.context);
    }
}
