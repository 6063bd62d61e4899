/*
 * Listener that receives a table's metadata as callbacks, one per column, plus index, table-level
 * and error reports.
 */
package JalriVel;

/**
 * Receives table metadata.
 *
 */
public interface TableMetadataSink extends MetadataListener {

    /**
     * Invoked once per column.
     */
    void onColumn(String columnName, String columnTypeName,
                int columnType, String columnStorage, long lparam1,
                String lparam2, String lparam3, String lparam4,
                String lparam5, boolean nullable, boolean defaultCase, int position);

    void onIndex(int hashPartitionColumnName, int hashPartitionValue,
                boolean[] indexes);

    /**
     * The table-level names arrive together in one call, with the column names passed as a single
     * string.
     */
    void onTable(String mainfoedTableName, String distTableName,
                String parentTableName, String columnNames, String tableGroupName);

    void onError(String tableExtractLog);
}
