package JalriVel;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One parameter of a statement. Its values are read from the physical parameter metadata when
 * asked, since the server does not give every value for every statement.
 */
public class ParameterInfo {
    private final ParameterMetaData md;
    private final int index;

    public ParameterInfo(ParameterMetaData md, int index) {
        this.md = md;
        this.index = index;
    }

    /**
     * All the parameters that the physical metadata describes, in order.
     */
    public static List<ParameterInfo> list(ParameterMetaData md) throws SQLException {
        List<ParameterInfo> params = new ArrayList<>();
        for (int i = 1; i <= md.getParameterCount(); i++) {
            params.add(new ParameterInfo(md, i));
        }
        return params;
    }

    public int getMode() throws SQLException { return md.getParameterMode(index); }
    public int getType() throws SQLException { return md.getParameterType(index); }
    public String getTypeName() throws SQLException { return md.getParameterTypeName(index); }
    public String getClassName() throws SQLException { return md.getParameterClassName(index); }
    public int getPrecision() throws SQLException { return md.getPrecision(index); }
    public int getScale() throws SQLException { return md.getScale(index); }
    public int getNullable() throws SQLException { return md.isNullable(index); }
    public boolean isSigned() throws SQLException { return md.isSigned(index); }
}
