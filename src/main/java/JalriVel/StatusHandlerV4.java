package JalriVel;

/**
 * The status table's latest layout: the third one and the number of attempts.
 */
class StatusHandlerV4 extends StatusTableHandler {
    static final String[] COLUMNS = append(StatusHandlerV3.COLUMNS, "ATTEMPTS INT");

    StatusHandlerV4() {
        super(COLUMNS, true);
    }
}
