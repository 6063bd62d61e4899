/*
 * Wraps a physical callable statement so that the rows, keys and metadata it produces come back as
 * the driver's own objects, built through the owning connection, while every other call goes
 * straight to the physical statement.
 */
package JalriVel;

import org.apache.commons.dbcp2.DelegatingCallableStatement;

import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The driver's callable statement: hands each call on to the physical one; the procedure's rows
 * come in the factory's stored-procedure result sets.
 */
public class CoreCallableStatement extends DelegatingCallableStatement {
    private final CoreConnection conn;

    /**
     * The physical statement is prepared on the physical connection with the same type,
     * concurrency and holdability before the wrapper exists, so a failed prepare leaves no wrapper
     * behind.
     */
    public CoreCallableStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException {
        super(conn, conn.getDelegate().prepareCall(sql, rsType, rsConcur, rsHoldable));
        this.conn = conn;
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        return conn.createResultSet(super.executeQuery(), true);
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return conn.createResultSet(super.getResultSet(), true);
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        // Passes false, unlike the two query paths above, so generated keys are not treated as
        // procedure rows.
        return conn.createResultSet(super.getGeneratedKeys(), false);
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return conn.createMetaData(super.getMetaData());
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return conn.factory.createCallableParameterMetaData(new ProcedureParameterInfo(super.getParameterMetaData()));
    }
}
