package JalriVel;

import java.sql.SQLException;

/**
 * SQLException helpers shared by the driver's classes.
 */
public class SQLExceptionUtil {
    /**
     * The exception as an SQLException (wrapped when it is another kind); null stays null.
     */
    public static SQLException toSQLException(Exception ex) {
        if (ex == null || ex instanceof SQLException) {
            return (SQLException) ex;
        }
        return new SQLException(ex.getMessage(), ex);
    }

    /**
     * The wrapper itself as the given interface, or an SQLException when it is not one.
     */
    public static <T> T unwrap(Object wrapper, Class<T> iface) throws SQLException {
        if (!iface.isInstance(wrapper)) {
            throw new SQLException(wrapper.getClass().getName() + " does not wrap " + iface.getName());
        }
        return iface.cast(wrapper);
    }
}
