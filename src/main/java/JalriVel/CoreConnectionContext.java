package JalriVel;

import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

/**
 * The connection's settings. PROPERTY_NAMES is the one list of connection properties, read by the
 * driver's getPropertyInfo and by the launcher window; the URL is the prefix followed by
 * Name=Value pairs separated by ';'.
 */
public class CoreConnectionContext {
    public static final String URL_PREFIX = "jdbc:singlestore:";
    public static final String[] PROPERTY_NAMES = {"Server", "Port", "Database", "User", "Password"};
    public static final String DEFAULT_PORT = "3306";

    private final Properties properties;

    /**
     * One connection's settings, as parseUrl returns them.
     */
    public CoreConnectionContext(Properties properties) {
        this.properties = properties;
    }

    /**
     * Opens the physical connection through MariaDB Connector/J's driver class, called directly so
     * that the two drivers' URLs never meet in DriverManager.
     */
    public org.mariadb.jdbc.Connection connect() throws SQLException {
        Properties login = new Properties();
        for (String name : new String[] {"User", "Password"}) {
            if (properties.getProperty(name) != null) {
                login.setProperty(name.toLowerCase(), properties.getProperty(name));
            }
        }
        String url = "jdbc:mariadb://" + properties.getProperty("Server", "") + ":"
                + properties.getProperty("Port", DEFAULT_PORT) + "/" + properties.getProperty("Database", "");
        return new org.mariadb.jdbc.Driver().connect(url, login);
    }

    /**
     * The URL's pairs, then the given properties over them; names match the list ignoring case.
     * Returns null when the URL does not start with the prefix.
     */
    public static Properties parseUrl(String url, Properties info) {
        if (url == null || !url.regionMatches(true, 0, URL_PREFIX, 0, URL_PREFIX.length())) {
            return null;
        }
        Properties props = new Properties();
        for (String pair : StringUtils.split(url.substring(URL_PREFIX.length()), ";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                props.setProperty(canonicalName(pair.substring(0, eq).trim()), pair.substring(eq + 1).trim());
            }
        }
        if (info != null) {
            for (String name : info.stringPropertyNames()) {
                props.setProperty(canonicalName(name), info.getProperty(name));
            }
        }
        return props;
    }

    /**
     * The URL that the given values make, in the list's order, leaving out empty values.
     */
    public static String toUrl(Map<String, String> values) {
        StringBuilder url = new StringBuilder(URL_PREFIX);
        for (String name : PROPERTY_NAMES) {
            String value = values.get(name);
            if (!StringUtils.isNullOrEmpty(value)) {
                url.append(name).append('=').append(value).append(';');
            }
        }
        return url.toString();
    }

    private static String canonicalName(String name) {
        for (String known : PROPERTY_NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
