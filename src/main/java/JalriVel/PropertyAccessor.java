/*
 * Key-based access to string properties; any operation may throw any exception, and set also
 * accepts int values.
 */
package JalriVel;

/**
 * Reads and writes properties by key.
 */
interface PropertyAccessor {
    boolean contains(String key) throws Exception;

    String get(String key) throws Exception;

    void set(String key, String value) throws Exception;

    void set(String key, int value) throws Exception;

    void remove(String key) throws Exception;
}
