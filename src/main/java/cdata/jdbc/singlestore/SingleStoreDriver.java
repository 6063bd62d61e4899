package cdata.jdbc.singlestore;

import JalriVel.CoreConnection;
import JalriVel.CoreConnectionContext;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver for jdbc:singlestore: URLs; it registers itself with DriverManager when loaded.
 */
public class SingleStoreDriver implements Driver {
    static {
        try {
            DriverManager.registerDriver(new SingleStoreDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Returns null for a URL that is not ours, as DriverManager expects.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Properties props = CoreConnectionContext.parseUrl(url, info);
        return props == null ? null : new CoreConnection(new CoreConnectionContext(props), new SingleStoreJDBCClassFactory());
    }

    @Override
    public boolean acceptsURL(String url) {
        return CoreConnectionContext.parseUrl(url, null) != null;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        Properties props = CoreConnectionContext.parseUrl(url, info);
        DriverPropertyInfo[] result = new DriverPropertyInfo[CoreConnectionContext.PROPERTY_NAMES.length];
        for (int i = 0; i < result.length; i++) {
            String name = CoreConnectionContext.PROPERTY_NAMES[i];
            result[i] = new DriverPropertyInfo(name, props == null ? null : props.getProperty(name));
        }
        return result;
    }

    @Override
    public int getMajorVersion() {
        return 23;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    /**
     * The driver does not log through java.util.logging.
     */
    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
