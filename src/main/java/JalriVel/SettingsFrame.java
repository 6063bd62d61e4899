/*
 * Holds the three HTTP/3 settings a peer may send, reading them as pairs of variable-length
 * integers from a frame payload and writing back only the two QPACK settings; type 4 is passed to
 * Http3Frame.
 */
package JalriVel;

/**
 * An HTTP/3 SETTINGS frame (type 4): 1 QPACK_MAX_TABLE_CAPACITY, 6 MAX_FIELD_SECTION_SIZE (-1,
 * unlimited, when absent), 7 QPACK_BLOCKED_STREAMS; other identifiers are skipped.
 */
public class SettingsFrame extends Http3Frame {
    private long maxTableCapacity = 0L;
    /**
     * -1 stands for unlimited until a payload carries identifier 6.
     */
    private long maxFieldSectionSize = -1L;
    private long maxBlockedStreams = 0L;

    public SettingsFrame() {
        super(4);
    }

    public long getMaxTableCapacity() {
        return this.maxTableCapacity;
    }

    public void setMaxTableCapacity(long maxTableCapacity) {
        this.maxTableCapacity = maxTableCapacity;
    }

    public long getMaxFieldSectionSize() {
        return this.maxFieldSectionSize;
    }

    public long getMaxBlockedStreams() {
        return this.maxBlockedStreams;
    }

    public void setMaxBlockedStreams(long maxBlockedStreams) {
        this.maxBlockedStreams = maxBlockedStreams;
    }

    @Override
    protected void readPayload(ReadBuffer in) {
        // Each setting is an identifier, then a value; a later duplicate overwrites an earlier
        // one, and a payload that ends mid-pair raises BufferUnderflowException from readVarInt.
        while (in.remaining() > 0) {
            long id = in.readVarInt();
            long value = in.readVarInt();
            if (id == 1) {
                this.maxTableCapacity = value;
            } else if (id == 6) {
                this.maxFieldSectionSize = value;
            } else if (id == 7) {
                this.maxBlockedStreams = value;
            }
        }
    }

    @Override
    protected void writePayload(ReadBuffer out) {
        // Only identifiers 1 and 7 are written; MAX_FIELD_SECTION_SIZE is never written.
        out.writeVarInt(1);
        out.writeVarInt(this.maxTableCapacity);
        out.writeVarInt(7);
        out.writeVarInt(this.maxBlockedStreams);
    }

    @Override
    public String toString() {
        return "SETTINGS(QPACK_MAX_TABLE_CAPACITY=" + this.maxTableCapacity + ", QPACK_BLOCKED_STREAMS="
                + this.maxBlockedStreams + ", MAX_FIELD_SECTION_SIZE=" + this.maxFieldSectionSize + ")";
    }
}
