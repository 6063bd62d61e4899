package JalriVel;

/**
 * An HTTP/3 MAX_PUSH_ID frame (type 0xd): the largest push id the client accepts.
 */
public class MaxPushIdFrame extends Http3Frame {
    private long maxPushId;

    public MaxPushIdFrame() {
        super(13);
    }

    public void setMaxPushId(long maxPushId) {
        this.maxPushId = maxPushId;
    }

    @Override
    protected void writePayload(ReadBuffer out) {
        out.writeVarInt(this.maxPushId);
    }

    @Override
    public String toString() {
        return "MAX_PUSH_ID(" + this.maxPushId + ")";
    }
}
