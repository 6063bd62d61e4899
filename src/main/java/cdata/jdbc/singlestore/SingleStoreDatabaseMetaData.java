/*
 * Reports fixed identity strings and version numbers for the driver and database product. Every
 * other metadata call is left to the inherited base implementation, built on the connection given
 * to the constructor.
 */
package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CoreDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class SingleStoreDatabaseMetaData extends CoreDatabaseMetaData implements DatabaseMetaData {
    public SingleStoreDatabaseMetaData(CoreConnection connection) {
        super(connection);
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return "CData JDBC Driver for SingleStore 2023";
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException {
        return "23.0.8771";
    }

    @Override
    public int getDriverMajorVersion() {
        return 23;
    }

    /**
     * Major 23 and minor 0 match the first two parts of the "23.0.8771.0" string returned by
     * getDriverVersion, so both must change together.
     */
    @Override
    public int getDriverMinorVersion() {
        return 0;
    }

    @Override
    public String getDriverVersion() throws SQLException {
        return "23.0.8771.0";
    }
}
