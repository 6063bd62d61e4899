package JalriVel;

/**
 * The status table's second layout: the first one and the time of the last change.
 */
class StatusHandlerV2 extends StatusTableHandler {
    static final String[] COLUMNS = append(StatusHandlerV1.COLUMNS, "UPDATED_AT DATETIME");

    StatusHandlerV2() {
        super(COLUMNS, false);
    }
}
