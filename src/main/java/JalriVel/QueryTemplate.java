package JalriVel;

/**
 * A statement built for one table on one connection: the caller sets both, calls prepare, then
 * build.
 */
abstract class QueryTemplate {
    protected DatabaseConnection connection;
    protected TableSpec table;

    public void setConnection(DatabaseConnection connection) {
        this.connection = connection;
    }

    public void setTable(TableSpec table) {
        this.table = table;
    }

    public void prepare() throws Exception {
        initialize();
    }

    protected abstract void initialize() throws Exception;

    protected abstract SqlStatement build() throws Exception;
}
