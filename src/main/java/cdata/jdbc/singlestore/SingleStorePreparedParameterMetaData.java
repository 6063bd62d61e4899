/*
 * Exposes parameter metadata for prepared statements by handing the parameter list and connection
 * context to the inherited base class, with nothing of its own added.
 */
package cdata.jdbc.singlestore;

import JalriVel.CoreConnectionContext;
import JalriVel.CoreParameterMetaData;
import JalriVel.ParameterInfo;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class SingleStorePreparedParameterMetaData extends CoreParameterMetaData implements ParameterMetaData {
    public SingleStorePreparedParameterMetaData(List<ParameterInfo> rgPI, CoreConnectionContext conn) throws SQLException {
        super(rgPI, conn);
    }
}
