/*
 * Answers parameter metadata from a list of ParameterInfo objects, taken either from a prepared
 * statement's parameter list or from a procedure's parameter description. Each getter turns the
 * JDBC parameter number into a list index and reads that entry.
 */
package JalriVel;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * A statement's parameter metadata over its ParameterInfo list (parameter numbers start at 1).
 */
public class CoreParameterMetaData implements ParameterMetaData {
    private final List<ParameterInfo> params;

    public CoreParameterMetaData(List<ParameterInfo> rgPI, CoreConnectionContext conn) throws SQLException {
        this.params = rgPI;
    }

    public CoreParameterMetaData(ProcedureParameterInfo procedureInfo) throws SQLException {
        this.params = procedureInfo.getParameters();
    }

    public int getParameterCount() { return params.size(); }
    /**
     * Parameter p maps to index p - 1, so parameter 1 is the list's first entry; 0 or a number
     * above the count makes List.get throw IndexOutOfBoundsException.
     */
    public int isNullable(int p) throws SQLException { return params.get(p - 1).getNullable(); }
    public boolean isSigned(int p) throws SQLException { return params.get(p - 1).isSigned(); }
    public int getPrecision(int p) throws SQLException { return params.get(p - 1).getPrecision(); }
    public int getScale(int p) throws SQLException { return params.get(p - 1).getScale(); }
    public int getParameterType(int p) throws SQLException { return params.get(p - 1).getType(); }
    public String getParameterTypeName(int p) throws SQLException { return params.get(p - 1).getTypeName(); }
    public String getParameterClassName(int p) throws SQLException { return params.get(p - 1).getClassName(); }
    public int getParameterMode(int p) throws SQLException { return params.get(p - 1).getMode(); }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return SQLExceptionUtil.unwrap(this, iface);
    }

    public boolean isWrapperFor(Class<?> iface) {
        // True only for types this object itself implements; it reports no wrapped object beneath
        // it.
        return iface.isInstance(this);
    }
}
