package JalriVel;

/**
 * A dialect's answer to whether it supports a piece of SQL.
 */
public enum CheckResult {
    TRUE,
    FALSE;

    public boolean isTrue() {
        return this == TRUE;
    }
}
