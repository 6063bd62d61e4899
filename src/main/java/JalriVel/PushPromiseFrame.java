package JalriVel;

/**
 * An HTTP/3 PUSH_PROMISE frame (type 5): a push id and the promised request's header block.
 */
public class PushPromiseFrame extends Http3Frame {
    private long pushId;

    public PushPromiseFrame() {
        super(5);
    }

    public byte[] getHeaderBlock() {
        return this.payload;
    }

    @Override
    protected void readPayload(ReadBuffer in) {
        this.pushId = in.readVarInt();
        super.readPayload(in);
    }

    @Override
    public String toString() {
        return "PUSH_PROMISE(push id=" + this.pushId + ", header block length=" + this.payload.length + ")";
    }
}
