package JalriVel;

import java.util.Map;

/**
 * Map access for the classes that keep their state in Hashtables.
 */
public class CollectionUtil {
    public static Object get(Map map, Object key) {
        return map.get(key);
    }

    public static Object put(Map map, Object key, Object value) {
        return map.put(key, value);
    }
}
