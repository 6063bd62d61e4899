package JalriVel;

/**
 * The status table's first layout: the key of a record's field and its status.
 */
class StatusHandlerV1 extends StatusTableHandler {
    static final String[] COLUMNS = {"TABLE_NAME VARCHAR(255)", "FIELD_NAME VARCHAR(255)", "RECORD_ID VARCHAR(255)",
            "STATUS VARCHAR(50)"};

    StatusHandlerV1() {
        super(COLUMNS, false);
    }
}
