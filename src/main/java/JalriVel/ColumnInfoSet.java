package JalriVel;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The columns of one result, read once from its physical metadata.
 */
public class ColumnInfoSet {
    private final ColumnInfo[] columns;

    public ColumnInfoSet(ResultSetMetaData md) throws SQLException {
        columns = new ColumnInfo[md.getColumnCount()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ColumnInfo(md, i + 1);
        }
    }

    public ColumnInfo[] getColumns() {
        return columns;
    }
}
