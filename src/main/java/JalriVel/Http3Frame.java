package JalriVel;

import java.nio.BufferUnderflowException;

/**
 * An HTTP/3 frame (RFC 9114 section 7): a varint type, a varint length and the payload. Types
 * without a class of their own are kept as this class with their payload.
 */
public class Http3Frame {
    protected long type;
    protected byte[] payload = new byte[0];

    public Http3Frame(long type) {
        this.type = type;
    }

    public long getType() {
        return this.type;
    }

    /**
     * Returns the next whole frame and removes its bytes from the buffer, or null, leaving the
     * buffer as it was, while the frame is incomplete.
     */
    public static Http3Frame parse(ReadBuffer buffer) {
        int start = buffer.getPosition();
        try {
            long type = buffer.readVarInt();
            long length = buffer.readVarInt();
            if (length > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            Http3Frame frame = type == 0 ? new DataFrame() : type == 1 ? new HeadersFrame()
                    : type == 4 ? new SettingsFrame() : type == 5 ? new PushPromiseFrame() : new Http3Frame(type);
            frame.readPayload(new ReadBuffer(buffer.read((int)length)));
            buffer.compact();
            return frame;
        } catch (BufferUnderflowException e) {
            buffer.setPosition(start);
            return null;
        }
    }

    protected void readPayload(ReadBuffer in) {
        this.payload = in.read(in.remaining());
    }

    protected void writePayload(ReadBuffer out) {
        out.write(this.payload, 0, this.payload.length);
    }

    public void writeTo(ReadBuffer out) {
        ReadBuffer body = new ReadBuffer();
        this.writePayload(body);
        out.writeVarInt(this.type);
        out.writeVarInt(body.size());
        out.write(body.toByteArray(), 0, body.size());
    }

    @Override
    public String toString() {
        return "FRAME(type=0x" + Long.toHexString(this.type) + ", length=" + this.payload.length + ")";
    }
}
