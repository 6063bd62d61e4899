package JalriVel;

/**
 * An HTTP/3 DATA frame (type 0): a piece of a message body.
 */
public class DataFrame extends Http3Frame {
    public DataFrame() {
        super(0);
    }

    public byte[] getData() {
        return this.payload;
    }

    public void setData(byte[] data) {
        this.payload = data;
    }

    @Override
    public String toString() {
        return "DATA(length=" + this.payload.length + ")";
    }
}
