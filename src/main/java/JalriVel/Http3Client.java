/*
 * Runs an HTTP/3 client over a QuicConnection. open creates our control, QPACK encoder and QPACK
 * decoder unidirectional streams, and requests go out through openRequestStream, sendHeaders and
 * sendBody. Incoming bytes arrive through the Http3Callbacks methods: onStreamData buffers each
 * stream's bytes in pendingFrames, classifies peer streams by their first byte, and hands parsed
 * frames to handleFrame, which fires header, body and end events on settings. The stream IDs, the
 * stream maps, contentLength and the QpackCodec are shared state that resetState wipes, and
 * sendHeaders writes to the encoder stream that open creates, so open must run before any request.
 */
package JalriVel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Http3Client implements Http3Callbacks {
    private QuicSettings settings = null;
    private QuicConnection quicConnection = null;
    private QpackCodec qpackCodec = null;
    /**
     * Stream IDs stay -1 until open or onStreamData learns them, and describeStream and
     * onStreamData compare incoming IDs against these fields.
     */
    private long controlStreamId = -1;
    private long peerControlStreamId = -1;
    private long encoderStreamId = -1;
    private long peerEncoderStreamId = -1;
    private long decoderStreamId = -1;
    private long peerDecoderStreamId = -1;
    /**
     * Maps a peer push stream's ID to the push ID read from the start of that stream.
     */
    private Hashtable pushStreams = new Hashtable();
    /**
     * open also sends this value in the MAX_PUSH_ID frame.
     */
    private long maxHeaderSize = Integer.MAX_VALUE;
    /**
     * Our QPACK table limits, sent in the SETTINGS frame and passed to the codec at the end of
     * open.
     */
    private long maxTableCapacity = 1048576L;
    private long maxBlockedStreams = 10;
    /**
     * Taken from the peer's SETTINGS frame in handleFrame.
     */
    private long peerMaxFieldSectionSize = -1L;
    /**
     * Holds name, value pairs decoded from the latest push promise frame.
     */
    private Vector pushPromiseHeaders = new Vector();
    /**
     * Maps a stream ID to a buffer of its received bytes. A present entry also marks that the
     * stream's type byte, if it has one, was already handled.
     */
    private Hashtable pendingFrames = new Hashtable();
    /**
     * Used as a set of our request stream IDs: each key and its value are the same ID.
     */
    private Hashtable requestStreams = new Hashtable();
    /**
     * -1 means the last HEADERS frame had no content-length header.
     */
    private long contentLength = -1L;
    private boolean keepAlive = false;

    /**
     * Creates the QUIC connection at once but does not connect; open or setConnected(true) does
     * that.
     */
    public Http3Client(QuicSettings settings) {
        this.settings = settings;
        this.initConnection();
    }

    public long getMaxHeaderSize() {
        return this.maxHeaderSize;
    }

    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public String getHostName() {
        return this.quicConnection.getHostName();
    }

    public boolean isConnected() {
        return this.quicConnection.isConnected();
    }

    /**
     * true opens a new connection through open, and false disconnects through shutdown.
     */
    public void setConnected(boolean conn) {
        if (conn) {
            this.open();
        } else {
            this.shutdown();
        }

    }

    public void open() {
        // Discards codec and stream state from any earlier connection before connecting again.
        this.resetState();
        this.quicConnection.config("ConnectionTimeout=" + this.settings.getConnectionTimeout());
        this.quicConnection.transportSettings = this.settings.getTransportSettings();
        this.quicConnection.connect(this.settings.getRemoteHost(), this.settings.getRemotePort());
        // The control stream is opened first. sendFrames with id 0 prefixes it with the varint 0,
        // the same value onStreamData reads as a control stream type, then writes SETTINGS and,
        // when positive, MAX_PUSH_ID.
        this.controlStreamId = this.quicConnection.openUnidirectionalStream();
        Vector frames = new Vector();
        SettingsFrame settingsFrame = new SettingsFrame();
        settingsFrame.setMaxTableCapacity(this.maxTableCapacity);
        settingsFrame.setMaxBlockedStreams(this.maxBlockedStreams);
        frames.add(settingsFrame);
        if (this.getMaxHeaderSize() > 0L) {
            MaxPushIdFrame pushIdFrame = new MaxPushIdFrame();
            pushIdFrame.setMaxPushId(this.getMaxHeaderSize());
            frames.add(pushIdFrame);
        }

        this.sendFrames(this.controlStreamId, frames, 0, false);
        this.encoderStreamId = this.quicConnection.openUnidirectionalStream();
        // Each QPACK stream starts with one type byte: 2 for the encoder stream and 3 for the
        // decoder stream, the same values onStreamData uses to recognize the peer's streams.
        this.quicConnection.writeStream(this.encoderStreamId, new byte[]{2}, 0, 1);
        this.decoderStreamId = this.quicConnection.openUnidirectionalStream();
        this.quicConnection.writeStream(this.decoderStreamId, new byte[]{3}, 0, 1);
        this.log(3, "Open Our Encoder Stream(id=" + this.encoderStreamId + ")", "Info");
        this.log(3, "Open Our Decoder Stream(id=" + this.decoderStreamId + ")", "Info");
        // Our own limits go to the codec with true; handleFrame later passes the peer's limits
        // with false.
        this.qpackCodec.setTableParameters(true, this.maxTableCapacity, this.maxBlockedStreams);
    }

    public void shutdown() {
        this.quicConnection.disconnect();
    }

    public void reset() {
        this.quicConnection.reset();
    }

    public String sendRequest(HttpRequest request) throws ProtocolException {
        return this.quicConnection.sendRequest(request);
    }

    public Vector buildHeaders(String scheme, String method, String path) {
        Vector headers = new Vector();
        headers.add(":method");
        headers.add(method.toUpperCase());
        headers.add(":scheme");
        headers.add(scheme);
        headers.add(":path");
        headers.add(path);
        headers.add(":authority");
        headers.add(this.settings.getHost() + ":" + this.settings.getPort());
        String[] defaultHeaders = StringUtils.split(this.settings.getRequestHeaders(method, false), "\r\n");

        for(int i = 0; i < defaultHeaders.length; ++i) {
            String line = defaultHeaders[i];
            int pos = line.indexOf(":");
            if (pos >= 0) {
                String name = line.substring(0, pos).trim();
                String value = line.substring(pos + 1).trim();
                if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Connection")) {
                    headers.add(name);
                    headers.add(value);
                }
            }
        }

        return headers;
    }

    public long openRequestStream() {
        // Recording the stream lets describeStream and onStreamData accept the frames that come
        // back on it.
        long streamId = this.quicConnection.openBidirectionalStream();
        CollectionUtil.put(this.requestStreams, Long.valueOf(streamId), Long.valueOf(streamId));
        return streamId;
    }

    public void sendHeaders(long streamId, Vector headers, boolean fin) {
        HeaderBuffer headerBlock = new HeaderBuffer();
        HeaderBuffer encoderBuffer = new HeaderBuffer();
        // The codec writes the header block and any encoder instructions into separate buffers.
        this.qpackCodec.encodeHeaders(headers, encoderBuffer, headerBlock);
        // The instructions go out on our encoder stream before the HEADERS frame, since the block
        // may reference table entries they insert.
        if (encoderBuffer.size() > 0) {
            this.quicConnection.writeStream(this.encoderStreamId, encoderBuffer.toByteArray(), 0, encoderBuffer.size());
        }

        HeadersFrame headerFrame = new HeadersFrame();
        headerFrame.setHeaderBlock(headerBlock.toByteArray());
        this.log(3, "==> stream id: " + streamId + ", frame: " + headerFrame.toString(), "Frame");
        ReadBuffer outbuf = new ReadBuffer();
        headerFrame.writeTo(outbuf);
        // fin true ends our side of the request stream right after the headers, for a request with
        // no body.
        this.quicConnection.writeStream(streamId, outbuf.toByteArray(), 0, outbuf.size(), fin);
    }

    /**
     * Sends the body as DATA frames of up to 5 MiB (5242880 bytes) each, then ends the stream once
     * the body stream reports its end.
     */
    public void sendBody(long streamId, InputStream contentStream, boolean closeStream) {
        try {
            this.settings.logMessage("Sending Body", "Info");
            byte[] buf = new byte[5242880];

            int read;
            // A read returning 0 or -1 ends the loop.
            while ((read = contentStream.read(buf, 0, buf.length)) > 0) {
                if (this.settings.getLogLevel() >= 3) {
                    this.settings.logData(StringUtils.escape(StringUtils.decode(8, buf, 0, read, true)), "RequestBody");
                }

                DataFrame frame = new DataFrame();
                // A full read passes buf itself; a short read copies only the bytes just read.
                frame.setData(read == buf.length ? buf : StringUtils.subArray(buf, 0, read));
                // Id -1 means no varint prefix is written before the frame.
                this.sendFrame(streamId, frame, -1, false);
            }
            // An empty write with fin set closes our side of the stream after the last DATA frame.
            this.quicConnection.writeStream(streamId, new byte[0], 0, 0, true);
        } catch (Exception e) {
            // Any failure, including one from reading the input, is wrapped in a ProtocolException
            // with code 151.
            String errMsg = "Failed to send body: " + ProtocolException.describe(e);
            throw new ProtocolException(e, 151, errMsg);
        } finally {
            // The finally block runs on success and on failure, so the input is closed when asked
            // even if sending failed; an error while closing is ignored.
            if (closeStream) {
                try {
                    contentStream.close();
                } catch (IOException ignored) {
                }
            }

            this.settings.logMessage("Finished sending body", "Info");
        }

    }

    public void closeStream(long streamId) {
        // Closes with code 256, the code that onError does not report as an error, then forgets
        // the request stream.
        this.quicConnection.closeStream(streamId, 256L);
        this.requestStreams.remove(Long.valueOf(streamId));
    }

    public void initConnection() {
        // Registers this object as the connection's callback target and fixes ALPN to h3 before
        // any connect.
        this.quicConnection = new QuicConnection(this, this.settings.getRuntimeContext());
        this.quicConnection.config("KeepAlive=true");
        this.quicConnection.setAlpn("h3");
        this.quicConnection.config("MaxCloseDelay=0");
        this.resetState();
    }

    public void release() {
        // Drops only the settings reference; the QUIC connection is left as it is.
        this.settings = null;
    }

    private void resetState() {
        // A new QpackCodec drops any dynamic table state from the previous connection.
        this.qpackCodec = new QpackCodec(this);
        // QUIC-level logging follows the settings log level only while keepAlive is set and is 0
        // otherwise. The constructor runs this with keepAlive false, so setKeepAlive must come
        // before open to take effect.
        this.quicConnection.setLogLevel(this.keepAlive ? this.settings.getLogLevel() : 0);
        this.controlStreamId = -1L;
        this.peerControlStreamId = -1L;
        this.encoderStreamId = -1L;
        this.peerEncoderStreamId = -1L;
        this.decoderStreamId = -1L;
        this.peerDecoderStreamId = -1L;
        this.pushStreams.clear();
        this.pendingFrames.clear();
        this.requestStreams.clear();
        this.contentLength = -1L;
    }

    /**
     * Writes every frame into one buffer and sends it in a single writeStream call. A non-negative
     * id is written first as a varint, as open does with 0 for the control stream, and the log
     * lines are gathered and written once after sending.
     */
    private void sendFrames(long streamId, Vector frames, int id, boolean fin) {
        ReadBuffer framebuf = new ReadBuffer();
        if (id >= 0) {
            framebuf.writeVarInt(id);
        }

        StringBuilder logBuffer = new StringBuilder();

        for(int i = 0; i < frames.size(); ++i) {
            Http3Frame frame = (Http3Frame)frames.get(i);
            frame.writeTo(framebuf);
            if (i > 0) {
                logBuffer.append("\r\n");
            }

            logBuffer.append("Sending (StreamId:" + streamId + ", StreamName:" + this.describeStream(streamId) + ")\r\n==> " + frame.toString());
        }

        this.quicConnection.writeStream(streamId, framebuf.toByteArray(), 0, framebuf.size(), fin);
        this.log(3, logBuffer.toString(), "Info");
    }

    /**
     * Like sendFrames, but for a single frame, and it logs the header line and the frame
     * separately.
     */
    private void sendFrame(long streamId, Http3Frame frame, int id, boolean fin) {
        ReadBuffer framebuf = new ReadBuffer();
        if (id >= 0) {
            framebuf.writeVarInt(id);
        }

        frame.writeTo(framebuf);
        this.quicConnection.writeStream(streamId, framebuf.toByteArray(), 0, framebuf.size(), fin);
        this.log(3, "Sending (StreamId:" + streamId + ", StreamName:" + this.describeStream(streamId) + ")", "Info");
        this.log(3, "==> " + frame.toString(), "Frame");
    }

    private void handleFrame(long streamId, Http3Frame frame) {
        this.log(3, "Receiving (StreamId:" + streamId + ", StreamName:" + this.describeStream(streamId) + ")", "Info");
        this.log(3, "<== " + frame.toString(), "Frame");
        // Each case casts to the matching frame class: 0 DataFrame, 1 HeadersFrame, 4
        // SettingsFrame, 5 PushPromiseFrame. Frames of any other type are only logged.
        switch((int)frame.getType()) {
            case 0:
                // Body bytes go out as event 2, and event 3 follows once shouldStopReading says
                // the response is over.
                this.settings.fireEvent(2, ((DataFrame)frame).getData());
                if (this.shouldStopReading(streamId)) {
                    this.settings.fireEvent(3, "");
                }
                break;
            case 1:
                Vector headers = new Vector();
                ReadBuffer decoderStreamFrame = new ReadBuffer();
                this.qpackCodec.decodeHeaders(((HeadersFrame)frame).getHeaderBlock(), headers, streamId, decoderStreamFrame);
                // Decoding can produce decoder instructions for the peer, which are written
                // straight to our decoder stream.
                if (decoderStreamFrame.size() > 0) {
                    this.quicConnection.writeStreamDirect(this.decoderStreamId, decoderStreamFrame.toByteArray(), 0, decoderStreamFrame.size(), false);
                }

                // Putting :status first makes it the first header event that listeners see.
                this.moveStatusFirst(headers);
                Vector header = new Vector();

                // The same header vector is cleared and refilled for each pair, so an event 0
                // listener that keeps it must copy it.
                for(int i = 0; i < headers.size(); i += 2) {
                    header.clear();
                    header.add(headers.get(i));
                    header.add(headers.get(i + 1));
                    this.settings.fireEvent(0, header);
                }

                // contentLength must be set before shouldStopReading runs, because that method
                // compares it with the bytes received.
                this.captureContentLength(headers);
                this.settings.fireEvent(1, "");
                if (this.shouldStopReading(streamId)) {
                    this.settings.fireEvent(3, "");
                }
                break;
            case 4:
                SettingsFrame settingsFrame = (SettingsFrame)frame;
                this.peerMaxFieldSectionSize = settingsFrame.getMaxFieldSectionSize();
                // The peer's limits go to the codec with false, as opposed to open's call with
                // true and our own limits.
                this.qpackCodec.setTableParameters(false, settingsFrame.getMaxTableCapacity(), settingsFrame.getMaxBlockedStreams());
                break;
            case 5:
                // Decoded push promise headers replace the previous ones.
                this.pushPromiseHeaders.clear();
                ReadBuffer decoderStreamFrame2 = new ReadBuffer();
                this.qpackCodec.decodeHeaders(((PushPromiseFrame)frame).getHeaderBlock(), this.pushPromiseHeaders, streamId, decoderStreamFrame2);
                if (decoderStreamFrame2.size() > 0) {
                    this.quicConnection.writeStreamDirect(this.decoderStreamId, decoderStreamFrame2.toByteArray(), 0, decoderStreamFrame2.size(), false);
                }
        }

    }

    /**
     * Scans the connection's streams one by one and returns null when the connection no longer
     * lists the ID.
     */
    private QuicStream findStream(long streamId) {
        Vector streams = this.quicConnection.getStreams();

        for(int i = 0; i < streams.size(); ++i) {
            QuicStream stream = (QuicStream)streams.get(i);
            if (stream.getId() == streamId) {
                return stream;
            }
        }

        return null;
    }

    /**
     * Used only for log text. The fixed stream IDs are checked before the request and push maps.
     */
    private String describeStream(long streamId) {
        if (streamId == this.controlStreamId) {
            return "Our Control Stream";
        } else if (streamId == this.peerControlStreamId) {
            return "Peer Control Stream";
        } else if (streamId == this.encoderStreamId) {
            return "Our Encoder Stream";
        } else if (streamId == this.peerEncoderStreamId) {
            return "Peer Encoder Stream";
        } else if (streamId == this.decoderStreamId) {
            return "Our Decoder Stream";
        } else if (streamId == this.peerDecoderStreamId) {
            return "Peer Decoder Stream";
        } else if (this.requestStreams.containsKey(Long.valueOf(streamId))) {
            return "Request/Response Stream";
        } else {
            return this.pushStreams.containsKey(Long.valueOf(streamId)) ? "Push Stream" : "Unknown stream";
        }
    }

    /**
     * Moves a :status pair to the front, for example [a, 1, :status, 200] becomes [:status, 200,
     * a, 1]. Nothing changes when it is absent or already first.
     */
    private void moveStatusFirst(Vector headers) {
        int pos = headers.indexOf(":status");
        if (pos > 0) {
            String headValue = (String)headers.get(pos + 1);
            headers.removeElementAt(pos + 1);
            headers.removeElementAt(pos);
            headers.insertElementAt(":status", 0);
            headers.insertElementAt(headValue, 1);
        }

    }

    /**
     * Each answer's headers set contentLength anew: the last content-length header wins, and it is
     * -1 if none is present.
     */
    private void captureContentLength(Vector headers) {
        this.contentLength = -1L;
        for(int i = 0; i < headers.size(); i += 2) {
            if (StringUtils.equalsIgnoreCase((String)headers.get(i), "content-length")) {
                this.contentLength = StringUtils.parseLong((String)headers.get(i + 1));
            }
        }

    }

    /**
     * Decides whether a response has ended. It returns true when the stream is gone, false while
     * buffered bytes remain, true when the stream is finished, and otherwise true only once a
     * positive contentLength has been fully received. For example, contentLength 100 with 100
     * bytes received gives true; with contentLength -1 or 0, only a finished or missing stream
     * ends reading.
     */
    private boolean shouldStopReading(long streamId) {
        QuicStream stream = this.findStream(streamId);
        if (stream == null) {
            return true;
        } else {
            ReadBuffer framebuf = (ReadBuffer)CollectionUtil.get(this.pendingFrames, Long.valueOf(streamId));
            if (framebuf != null && framebuf.size() > 0) {
                return false;
            } else if (stream.isFinished()) {
                return true;
            } else {
                return this.contentLength > 0L && this.settings.getBytesReceived() >= this.contentLength;
            }
        }
    }

    public void log(int level, String message, String color) {
        this.settings.log(level, message, color);
    }

    @Override
    public void onStreamOpened(long streamId) {
    }

    /**
     * Handles each chunk of bytes the connection delivers for a stream. The first chunk, detected
     * by a missing pendingFrames entry, is where a peer unidirectional stream's type byte is read
     * and stripped; later chunks are appended to the stored buffer.
     */
    @Override
    public void onStreamData(long streamId, byte[] buffer, int off, int len) {
        try {
            ReadBuffer frameBuffer = (ReadBuffer)CollectionUtil.get(this.pendingFrames, Long.valueOf(streamId));
            if (frameBuffer == null) {
                QuicStream stream = this.findStream(streamId);
                // server-initiated unidirectional streams start with a stream type byte
                if (stream.getStreamType() == 3) {
                    // Only the first byte of the first chunk is read as the stream type.
                    byte streamType = buffer[0];
                    if (streamType == 0) {
                        this.log(3, "Peer Control Stream opened(id=" + streamId + ")", "Info");
                        this.peerControlStreamId = streamId;
                    } else if (streamType == 1) {
                        ReadBuffer streamBuf = new ReadBuffer(StringUtils.subArray(buffer, 1, buffer.length - 1));
                        long pushId = streamBuf.readVarInt();
                        CollectionUtil.put(this.pushStreams, Long.valueOf(streamId), Long.valueOf(pushId));
                        this.log(3, "Peer Push Stream opened(id=" + streamId + ", push id=" + pushId + ")", "Info");
                        // off skips the push ID bytes here and the type byte below, so frame
                        // parsing starts after both.
                        off += streamBuf.getPosition();
                        len -= streamBuf.getPosition();
                    } else if (streamType == 2) {
                        this.log(3, "Peer Encoder Stream opened(id=" + streamId + ")", "Info");
                        this.peerEncoderStreamId = streamId;
                    } else {
                        if (streamType != 3) {
                            // An unknown or reserved stream type is ignored: its buffer is kept so
                            // that later chunks are dropped as data of an unknown stream.
                            this.log(3, "Unknown Server Initiated Unidirectional Stream: " + streamId + ", ignore the data: " + StringUtils.toHex(buffer), "Info");
                            CollectionUtil.put(this.pendingFrames, Long.valueOf(streamId), new ReadBuffer());
                            return;
                        }

                        this.log(3, "Peer Decoder Stream opened(id=" + streamId + ")", "Info");
                        this.peerDecoderStreamId = streamId;
                    }

                    // Strips the type byte for control, push, encoder and decoder streams; an
                    // unknown type has already returned above.
                    ++off;
                    --len;
                }

                // Streams that skip the type handling, such as request streams, simply get an
                // empty buffer on their first chunk.
                frameBuffer = new ReadBuffer();
                CollectionUtil.put(this.pendingFrames, Long.valueOf(streamId), frameBuffer);
            }

            // Appends after what was buffered before, so bytes split across chunks are joined.
            frameBuffer.setPosition(frameBuffer.size());
            frameBuffer.write(buffer, off, len);
            // A first chunk holding only the stream prefix leaves nothing to parse yet.
            if (frameBuffer.size() == 0) {
                return;
            }

            frameBuffer.rewind();
            ReadBuffer decoderFrame;
            // The peer's encoder and decoder streams carry QPACK instructions rather than frames.
            // Decoder instructions produced while handling the encoder instructions go out on our
            // decoder stream.
            if (streamId == this.peerEncoderStreamId) {
                decoderFrame = new ReadBuffer();
                this.qpackCodec.processEncoderInstructions(frameBuffer, decoderFrame);
                if (decoderFrame.size() > 0) {
                    this.quicConnection.writeStreamDirect(this.decoderStreamId, decoderFrame.toByteArray(), 0, decoderFrame.size(), false);
                }
            } else if (streamId == this.peerDecoderStreamId) {
                this.qpackCodec.processDecoderInstructions(frameBuffer);
            } else {
                // Frames are parsed only on the peer control stream, push streams and our request
                // streams; data on any other stream is dropped.
                if (streamId != this.peerControlStreamId && !this.pushStreams.containsKey(Long.valueOf(streamId)) && !this.requestStreams.containsKey(Long.valueOf(streamId))) {
                    this.log(3, "Unknown stream(id=" + streamId + "), ignore the data", "Info");
                    return;
                }

                while(frameBuffer.remaining() > 0) {
                    Http3Frame frame = Http3Frame.parse(frameBuffer);
                    // A null result stops parsing for this chunk.
                    if (frame == null) {
                        break;
                    }

                    this.handleFrame(streamId, frame);
                }
            }
        } catch (Exception ex) {
            // Errors are logged at level 1 and reported through settings instead of being thrown
            // back into the connection.
            this.log(1, "Error: " + ProtocolException.describe(ex), "Info");
            this.settings.reportError(ex);
        }

    }

    @Override
    public void onStreamClosed(long streamId) {
        // Removes the stream from the request, pending and push maps; the fixed control and QPACK
        // stream IDs are kept.
        this.log(3, this.describeStream(streamId) + " is close(id=" + streamId + ")", "Info");
        if (this.requestStreams.containsKey(Long.valueOf(streamId))) {
            this.requestStreams.remove(Long.valueOf(streamId));
        }

        if (this.pendingFrames.containsKey(Long.valueOf(streamId))) {
            this.pendingFrames.remove(Long.valueOf(streamId));
        }

        if (this.pushStreams.containsKey(Long.valueOf(streamId))) {
            this.pushStreams.remove(Long.valueOf(streamId));
        }

    }

    @Override
    public void onStreamReset(long streamId) {
    }

    /**
     * These callbacks pass transport events on to settings unchanged.
     */
    @Override
    public void onEvent(String eventId) {
        this.settings.onTransportEvent(eventId);
    }

    @Override
    public void onPacket(byte[] data, String address, String remote_ip, String remote_port, boolean[] isServer) {
        this.settings.onTransportPacket(data, address, remote_ip, remote_port, isServer);
    }

    @Override
    public void onLog(int level, String message) {
        this.settings.onTransportLog(level, message);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Every error goes to onTransportError, but only positive codes other than 256, the code
        // closeStream uses, are also reported as a ProtocolException.
        if (errorCode > 0 && errorCode != 256) {
            this.settings.reportError(new ProtocolException(errorCode, errorMessage));
        }

        this.settings.onTransportError(errorCode, errorMessage);
    }

    @Override
    public void onClose(int errorCode, String reason) {
        this.settings.onTransportClosed(errorCode, reason);
    }

    @Override
    public void onTrace(int level, String msg, String color) {
        this.settings.log(level, "[QUIC]" + msg, color);
    }
}
