package JalriVel;

import java.sql.ResultSet;

/**
 * The rows of one result: the physical result set that the caller's result set reads.
 */
public class ResultData {
    private final ResultSet rows;

    public ResultData(ResultSet rows) {
        this.rows = rows;
    }

    public ResultSet getRows() {
        return rows;
    }
}
