/*
 * Wraps the physical connection's DatabaseMetaData so that each catalog query's rows reach the
 * caller as a result set built by the owning connection. Scalar answers, such as support flags and
 * limits, are not overridden and come from the superclass unchanged. Every override that returns a
 * ResultSet goes through the rs helper, so a change to how these rows are wrapped belongs there.
 */
package JalriVel;

import org.apache.commons.dbcp2.DelegatingDatabaseMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The server's metadata: hands each call on to the physical metadata; the result sets of the
 * catalog calls come through the class factory.
 */
public class CoreDatabaseMetaData extends DelegatingDatabaseMetaData {
    /**
     * Kept beside the superclass's own connection reference so that rs can reach the connection's
     * createResultSet.
     */
    private final CoreConnection conn;

    public CoreDatabaseMetaData(CoreConnection conn) {
        // The physical metadata is taken once, at construction, from the connection's delegate;
        // later calls all go to that same object.
        super(conn, conn.getDelegate().getMetaData());
        this.conn = conn;
    }

    /**
     * The driver is named by the product name that the product class gives.
     */
    @Override
    public String getDriverName() throws SQLException {
        // The call is virtual, so a subclass that overrides getDatabaseProductName changes this
        // result as well.
        return getDatabaseProductName();
    }

    private ResultSet rs(ResultSet physical) throws SQLException {
        // false marks these as plain result sets, not stored-procedure ones, even for
        // getProcedures and getProcedureColumns, whose rows only describe procedures.
        return conn.createResultSet(physical, false);
    }

    /**
     * Each catalog query passes its arguments through unchanged and in the interface's order, so
     * catalog, schema and name patterns keep their JDBC meaning, with null meaning no filter and %
     * and _ acting as wildcards.
     */
    public ResultSet getProcedures(String a, String b, String c) throws SQLException { return rs(super.getProcedures(a, b, c)); }
    public ResultSet getProcedureColumns(String a, String b, String c, String d) throws SQLException { return rs(super.getProcedureColumns(a, b, c, d)); }
    public ResultSet getTables(String a, String b, String c, String[] d) throws SQLException { return rs(super.getTables(a, b, c, d)); }
    public ResultSet getSchemas() throws SQLException { return rs(super.getSchemas()); }
    public ResultSet getCatalogs() throws SQLException { return rs(super.getCatalogs()); }
    public ResultSet getTableTypes() throws SQLException { return rs(super.getTableTypes()); }
    public ResultSet getColumns(String a, String b, String c, String d) throws SQLException { return rs(super.getColumns(a, b, c, d)); }
    public ResultSet getColumnPrivileges(String a, String b, String c, String d) throws SQLException { return rs(super.getColumnPrivileges(a, b, c, d)); }
    public ResultSet getTablePrivileges(String a, String b, String c) throws SQLException { return rs(super.getTablePrivileges(a, b, c)); }
    /**
     * The scope and nullable arguments are passed as given; no range check is made here.
     */
    public ResultSet getBestRowIdentifier(String a, String b, String c, int d, boolean e) throws SQLException { return rs(super.getBestRowIdentifier(a, b, c, d, e)); }
    public ResultSet getVersionColumns(String a, String b, String c) throws SQLException { return rs(super.getVersionColumns(a, b, c)); }
    public ResultSet getPrimaryKeys(String a, String b, String c) throws SQLException { return rs(super.getPrimaryKeys(a, b, c)); }
    public ResultSet getImportedKeys(String a, String b, String c) throws SQLException { return rs(super.getImportedKeys(a, b, c)); }
    public ResultSet getExportedKeys(String a, String b, String c) throws SQLException { return rs(super.getExportedKeys(a, b, c)); }
    public ResultSet getCrossReference(String a, String b, String c, String d, String e, String f) throws SQLException { return rs(super.getCrossReference(a, b, c, d, e, f)); }
    public ResultSet getTypeInfo() throws SQLException { return rs(super.getTypeInfo()); }
    /**
     * unique and approximate are passed through as given; the physical driver decides what an
     * approximate answer contains.
     */
    public ResultSet getIndexInfo(String a, String b, String c, boolean d, boolean e) throws SQLException { return rs(super.getIndexInfo(a, b, c, d, e)); }
    public ResultSet getUDTs(String a, String b, String c, int[] d) throws SQLException { return rs(super.getUDTs(a, b, c, d)); }
    public ResultSet getSuperTypes(String a, String b, String c) throws SQLException { return rs(super.getSuperTypes(a, b, c)); }
    public ResultSet getSuperTables(String a, String b, String c) throws SQLException { return rs(super.getSuperTables(a, b, c)); }
    public ResultSet getAttributes(String a, String b, String c, String d) throws SQLException { return rs(super.getAttributes(a, b, c, d)); }
    public ResultSet getSchemas(String a, String b) throws SQLException { return rs(super.getSchemas(a, b)); }
    public ResultSet getClientInfoProperties() throws SQLException { return rs(super.getClientInfoProperties()); }
    public ResultSet getFunctions(String a, String b, String c) throws SQLException { return rs(super.getFunctions(a, b, c)); }
    public ResultSet getFunctionColumns(String a, String b, String c, String d) throws SQLException { return rs(super.getFunctionColumns(a, b, c, d)); }
    public ResultSet getPseudoColumns(String a, String b, String c, String d) throws SQLException { return rs(super.getPseudoColumns(a, b, c, d)); }
}
