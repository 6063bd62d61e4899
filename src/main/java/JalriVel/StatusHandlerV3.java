package JalriVel;

/**
 * The status table's third layout: the second one and a message.
 */
class StatusHandlerV3 extends StatusTableHandler {
    static final String[] COLUMNS = append(StatusHandlerV2.COLUMNS, "MESSAGE VARCHAR(255)");

    StatusHandlerV3() {
        super(COLUMNS, false);
    }
}
