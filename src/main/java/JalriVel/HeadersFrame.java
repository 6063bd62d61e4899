package JalriVel;

/**
 * An HTTP/3 HEADERS frame (type 1): a QPACK-encoded header block.
 */
public class HeadersFrame extends Http3Frame {
    public HeadersFrame() {
        super(1);
    }

    public byte[] getHeaderBlock() {
        return this.payload;
    }

    public void setHeaderBlock(byte[] headerBlock) {
        this.payload = headerBlock;
    }

    @Override
    public String toString() {
        return "HEADERS(header block length=" + this.payload.length + ")";
    }
}
