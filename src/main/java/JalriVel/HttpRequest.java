package JalriVel;

import java.util.Vector;

/**
 * An HTTP message on an HTTP/3 request stream: its header list (name, value, ...) and body. It
 * serves for the response too.
 */
public class HttpRequest {
    private final Vector headers;
    private final byte[] body;

    public HttpRequest(Vector headers, byte[] body) {
        this.headers = headers;
        this.body = body;
    }

    public Vector getHeaders() {
        return this.headers;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * A HEADERS frame, then a DATA frame when there is a body.
     */
    public byte[] toFrames(QpackCodec codec) {
        HeaderBuffer block = new HeaderBuffer();
        codec.encodeHeaders(this.headers, new HeaderBuffer(), block);
        HeadersFrame headersFrame = new HeadersFrame();
        headersFrame.setHeaderBlock(block.toByteArray());
        ReadBuffer out = new ReadBuffer();
        headersFrame.writeTo(out);
        if (this.body.length > 0) {
            DataFrame data = new DataFrame();
            data.setData(this.body);
            data.writeTo(out);
        }
        return out.toByteArray();
    }

    /**
     * Reads a whole stream: the headers of its HEADERS frames, the bytes of its DATA frames.
     */
    public static HttpRequest parse(byte[] stream, long streamId, QpackCodec codec) {
        ReadBuffer in = new ReadBuffer(stream);
        Vector headers = new Vector();
        ReadBuffer body = new ReadBuffer();
        for (Http3Frame frame; (frame = Http3Frame.parse(in)) != null; ) {
            if (frame instanceof HeadersFrame) {
                codec.decodeHeaders(((HeadersFrame)frame).getHeaderBlock(), headers, streamId, new ReadBuffer());
            } else if (frame instanceof DataFrame) {
                body.write(((DataFrame)frame).getData(), 0, ((DataFrame)frame).getData().length);
            }
        }
        return new HttpRequest(headers, body.toByteArray());
    }

    /**
     * "name: value" lines, an empty line and the body as UTF-8.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.headers.size(); i += 2) {
            text.append(this.headers.get(i)).append(": ").append(this.headers.get(i + 1)).append("\r\n");
        }
        return text.append("\r\n").append(StringUtils.decode(8, this.body, 0, this.body.length, true)).toString();
    }
}
