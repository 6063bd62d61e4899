package JalriVel;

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
 * Makes every JDBC object that a caller gets from the core; the product layer says which classes.
 */
public interface CoreClassFactory {
    Statement createStatement(CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException;

    PreparedStatement createPreparedStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable, int rgIC) throws SQLException;

    ResultSet createResultSet(ResultData vdt, CoreConnection conn) throws SQLException;

    ResultSet createSPResultSet(ResultData vdt, CoreConnection conn) throws SQLException;

    CallableStatement createCallableStatement(String sql, CoreConnection conn, int rsType, int rsConcur, int rsHoldable) throws SQLException;

    DatabaseMetaData createDatabaseMetaData(CoreConnection conn) throws SQLException;

    ResultSetMetaData createResultSetMetaData(CoreConnection conn, ColumnInfo[] columns, ColumnInfoSet rgCI) throws SQLException;

    ParameterMetaData createPreparedParameterMetaData(List<ParameterInfo> rgPI, CoreConnectionContext conn) throws SQLException;

    ParameterMetaData createCallableParameterMetaData(ProcedureParameterInfo dpi) throws SQLException;
}
