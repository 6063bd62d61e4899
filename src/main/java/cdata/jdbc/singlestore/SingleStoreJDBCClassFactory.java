package cdata.jdbc.singlestore;

import JalriVel.ColumnInfo;
import JalriVel.ColumnInfoSet;
import JalriVel.CoreClassFactory;
import JalriVel.CoreConnection;
import JalriVel.CoreConnectionContext;
import JalriVel.ParameterInfo;
import JalriVel.ProcedureParameterInfo;
import JalriVel.ResultData;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Each method only passes its arguments, unchanged and in the same order, to the constructor of
 * the matching driver class. Changing a class here changes the type every caller of the factory
 * receives.
 */
public class SingleStoreJDBCClassFactory implements CoreClassFactory {
    @Override
    public Statement createStatement(CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException {
        return new SingleStoreStatement(conn, rsType, rsConcur, rsHoldable);
    }

    @Override
    public PreparedStatement createPreparedStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable, int rgIC) throws SQLException {
        return new SingleStorePreparedStatement(sql, conn, rsType, rsConcur, rsHoldable, rgIC);
    }

    @Override
    public ResultSet createResultSet(ResultData vdt, CoreConnection conn) throws SQLException {
        return new SingleStoreResultSet(vdt, conn);
    }

    /**
     * Stored-procedure results use their own result-set class rather than the plain one.
     */
    @Override
    public ResultSet createSPResultSet(ResultData vdt, CoreConnection conn) throws SQLException {
        return new SingleStoreSPResultSet(vdt, conn);
    }

    @Override
    public CallableStatement createCallableStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException {
        return new SingleStoreCallableStatement(sql, conn, rsType, rsConcur, rsHoldable);
    }

    @Override
    public DatabaseMetaData createDatabaseMetaData(CoreConnection conn) throws SQLException {
        return new SingleStoreDatabaseMetaData(conn);
    }

    @Override
    public ResultSetMetaData createResultSetMetaData(CoreConnection conn, ColumnInfo[] columns, ColumnInfoSet rgCI) throws SQLException {
        return new SingleStoreResultSetMetaData(conn, columns, rgCI);
    }

    /**
     * Prepared-statement parameters take a list of parameters plus the connection context.
     */
    @Override
    public ParameterMetaData createPreparedParameterMetaData(List<ParameterInfo> rgPI, CoreConnectionContext conn) throws SQLException {
        return new SingleStorePreparedParameterMetaData(rgPI, conn);
    }

    /**
     * Callable-statement parameters are built from a single procedure description and take no
     * connection.
     */
    @Override
    public ParameterMetaData createCallableParameterMetaData(ProcedureParameterInfo dpi) throws SQLException {
        return new SingleStoreCallableParameterMetaData(dpi);
    }
}
