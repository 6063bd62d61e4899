package cdata.jdbc.singlestore;

import JalriVel.CoreParameterMetaData;
import JalriVel.ProcedureParameterInfo;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

/**
 * Adds nothing to CoreParameterMetaData; it gives callable-statement parameter metadata a type of
 * its own in this package.
 */
public class SingleStoreCallableParameterMetaData extends CoreParameterMetaData implements ParameterMetaData {
    public SingleStoreCallableParameterMetaData(ProcedureParameterInfo procedureInfo) throws SQLException {
        super(procedureInfo);
    }
}
