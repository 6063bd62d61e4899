package JalriVel;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A table's full name; toString gives database.schema.table, leaving out the null parts.
 */
public class TableName {
    private final String schema;
    private final String database;
    private final String table;

    public TableName(String schema, String database, String table) {
        this.schema = schema;
        this.database = database;
        this.table = table;
    }

    public String getSchema() {
        return schema;
    }

    public String getDatabase() {
        return database;
    }

    public String getTable() {
        return table;
    }

    @Override
    public String toString() {
        return Stream.of(database, schema, table).filter(Objects::nonNull).collect(Collectors.joining("."));
    }
}
