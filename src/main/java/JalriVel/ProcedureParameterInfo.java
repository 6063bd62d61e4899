package JalriVel;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * The parameters of a stored procedure call, with their modes, as the server describes them.
 */
public class ProcedureParameterInfo {
    private final List<ParameterInfo> parameters;

    public ProcedureParameterInfo(ParameterMetaData md) throws SQLException {
        this.parameters = ParameterInfo.list(md);
    }

    public List<ParameterInfo> getParameters() {
        return parameters;
    }
}
