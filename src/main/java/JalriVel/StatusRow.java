package JalriVel;

import java.util.LinkedHashMap;

/**
 * One row of the status table: its values by column name.
 */
public class StatusRow extends LinkedHashMap<String, Object> {
}
