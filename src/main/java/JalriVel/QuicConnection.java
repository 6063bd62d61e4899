package JalriVel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;
import tech.kwik.core.ConnectionTerminatedEvent;
import tech.kwik.core.QuicClientConnection;
import tech.kwik.core.log.BaseLogger;

/**
 * The project's QUIC connection: it hands the transport to Kwik's client side and reports streams,
 * data, log lines and errors to its Http3Callbacks.
 */
public class QuicConnection {
    /**
     * The owner's "Name=Value" settings separated by ';', applied by connect.
     */
    public String transportSettings = null;
    private final Http3Callbacks callbacks;
    private final Executor executor;
    private final Properties settings = new Properties();
    private final Vector streams = new Vector();
    private String alpn = "";
    private int logLevel = 0;
    private String hostName = null;
    private QuicClientConnection connection = null;

    /**
     * Streams are read on tasks of the runtime context.
     */
    public QuicConnection(Http3Callbacks callbacks, Executor runtimeContext) {
        this.callbacks = callbacks;
        this.executor = runtimeContext;
    }

    /**
     * Takes a "Name=Value" setting; used are ConnectionTimeout (seconds), KeepAlive (true pings while
     * open), MaxCloseDelay (ms disconnect waits) and TrustedCertificate (a PEM or DER certificate
     * file trusted instead of the system's authorities).
     */
    public void config(String setting) {
        int eq = setting.indexOf('=');
        this.settings.setProperty(setting.substring(0, eq).trim(), setting.substring(eq + 1).trim());
    }

    public void setAlpn(String alpn) {
        this.alpn = alpn;
    }

    /**
     * Kwik log lines to onLog: 0 none, 1 errors and warnings, 2 also information, 3 also packets.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getHostName() {
        return this.hostName;
    }

    public boolean isConnected() {
        return this.connection != null && this.connection.isConnected();
    }

    public Vector getStreams() {
        return this.streams;
    }

    /**
     * A failure goes to onError with code 2 (QUIC's CONNECTION_REFUSED) and is thrown.
     */
    public void connect(String host, int port) {
        this.hostName = host;
        for (String setting : StringUtils.split(this.transportSettings, ";")) {
            this.config(setting);
        }
        this.streams.clear();
        this.callbacks.onTrace(3, "Connecting to " + host + ":" + port + " (ALPN " + this.alpn + ")", "Info");
        try {
            KwikLog log = new KwikLog();
            log.logWarning(this.logLevel >= 1);
            log.logInfo(this.logLevel >= 2);
            log.logPackets(this.logLevel >= 3);
            QuicClientConnection.Builder builder = QuicClientConnection.newBuilder().host(host).port(port).applicationProtocol(this.alpn).logger(log);
            String value = this.settings.getProperty("ConnectionTimeout");
            if (value != null) {
                builder.connectTimeout(Duration.ofSeconds(StringUtils.parseLong(value)));
            }
            if ((value = this.settings.getProperty("TrustedCertificate")) != null) {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                try (InputStream in = new FileInputStream(value)) {
                    trusted.setCertificateEntry("trusted", CertificateFactory.getInstance("X.509").generateCertificate(in));
                }
                builder.customTrustStore(trusted);
            }
            this.connection = builder.build();
            this.connection.setPeerInitiatedStreamCallback(stream -> this.read(this.add(stream)));
            this.connection.setConnectionListener(this::closed);
            this.connection.connect();
            if ("true".equalsIgnoreCase(this.settings.getProperty("KeepAlive"))) {
                this.connection.keepAlive(Integer.MAX_VALUE);
            }
            this.callbacks.onEvent("Connected");
        } catch (Exception e) {
            String message = "Failed to connect to " + host + ":" + port + ": " + ProtocolException.describe(e);
            this.callbacks.onError(2, message);
            throw new ProtocolException(e, 2, message);
        }
    }

    public long openUnidirectionalStream() {
        return this.open(false).getId();
    }

    public long openBidirectionalStream() {
        QuicStream stream = this.open(true);
        this.read(stream);
        return stream.getId();
    }

    public void writeStream(long streamId, byte[] data, int off, int len) {
        this.writeStream(streamId, data, off, len, false);
    }

    public void writeStream(long streamId, byte[] data, int off, int len, boolean fin) {
        try {
            OutputStream out = this.find(streamId).stream.getOutputStream();
            // Kwik queues an empty write as data that never leaves, so it would hold back the end.
            if (len > 0) {
                out.write(data, off, len);
            }
            if (fin) {
                out.close();
            }
        } catch (IOException e) {
            throw new ProtocolException(e, 0x102, "Failed to write stream " + streamId + ": " + ProtocolException.describe(e));
        }
    }

    /**
     * A write from a stream callback; Kwik's writes do not wait on the readers, so the same write.
     */
    public void writeStreamDirect(long streamId, byte[] data, int off, int len, boolean fin) {
        this.writeStream(streamId, data, off, len, fin);
    }

    /**
     * Stops both directions with the error code and drops the stream from the list.
     */
    public void closeStream(long streamId, long errorCode) {
        QuicStream stream = this.find(streamId);
        stream.stream.abortReading(errorCode);
        stream.stream.resetStream(errorCode);
        this.streams.remove(stream);
    }

    /**
     * Closes, waiting up to MaxCloseDelay ms for the close to complete.
     */
    public void disconnect() {
        this.connection.closeAndWait(Duration.ofMillis(StringUtils.toInt(this.settings.getProperty("MaxCloseDelay"), 0)));
    }

    /**
     * Ends the connection at once with H3_REQUEST_CANCELLED (0x10c) and forgets its streams.
     */
    public void reset() {
        this.connection.close(0x10cL, "reset");
        this.streams.clear();
    }

    /**
     * Sends the request on a stream of its own, read here, not by the callbacks, and returns the
     * response as text: header lines, an empty line, the body. Its headers may use the static table only.
     */
    public String sendRequest(HttpRequest request) throws ProtocolException {
        try {
            QpackCodec codec = new QpackCodec(null);
            tech.kwik.core.QuicStream stream = this.connection.createStream(true);
            stream.getOutputStream().write(request.toFrames(codec));
            stream.getOutputStream().close();
            return HttpRequest.parse(stream.getInputStream().readAllBytes(), stream.getStreamId(), codec).toString();
        } catch (IOException e) {
            throw new ProtocolException(e, 0x102, "Request failed: " + ProtocolException.describe(e));
        }
    }

    private QuicStream open(boolean bidirectional) {
        try {
            return this.add(this.connection.createStream(bidirectional));
        } catch (IOException e) {
            throw new ProtocolException(e, 0x102, "Failed to open a stream: " + ProtocolException.describe(e));
        }
    }

    private QuicStream add(tech.kwik.core.QuicStream kwikStream) {
        QuicStream stream = new QuicStream(kwikStream);
        this.streams.add(stream);
        this.callbacks.onStreamOpened(stream.getId());
        return stream;
    }

    private QuicStream find(long streamId) {
        for (int i = 0; i < this.streams.size(); ++i) {
            QuicStream stream = (QuicStream)this.streams.get(i);
            if (stream.getId() == streamId) {
                return stream;
            }
        }
        throw new ProtocolException(0x102, "No stream " + streamId);
    }

    /**
     * The stream's bytes in order to onStreamData, its end to onStreamClosed, a failed read (as
     * from a reset) to onStreamReset. A bidirectional stream's chunk is held until the next read
     * returns, so the stream is marked finished before its last chunk is handed on. A unidirectional
     * stream's chunks go on at once, as the peer's control and QPACK streams stay open.
     */
    private void read(QuicStream stream) {
        this.executor.execute(() -> {
            byte[] buffer = new byte[65536];
            byte[] held = null;
            try {
                InputStream in = stream.stream.getInputStream();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (held != null) {
                        this.callbacks.onStreamData(stream.getId(), held, 0, held.length);
                    }
                    held = Arrays.copyOf(buffer, n);
                    if (stream.stream.isUnidirectional()) {
                        this.callbacks.onStreamData(stream.getId(), held, 0, n);
                        held = null;
                    }
                }
                stream.finished = true;
                if (held != null) {
                    this.callbacks.onStreamData(stream.getId(), held, 0, held.length);
                }
                this.callbacks.onStreamClosed(stream.getId());
            } catch (IOException e) {
                this.callbacks.onStreamReset(stream.getId());
            }
        });
    }

    private void closed(ConnectionTerminatedEvent event) {
        Long code = event.hasTransportError() ? event.transportErrorCode() : event.hasApplicationError() ? event.applicationErrorCode() : Long.valueOf(0L);
        String reason = event.closeReason() + (event.errorDescription() != null ? ": " + event.errorDescription() : "");
        if (event.hasError()) {
            this.callbacks.onError(code.intValue(), reason);
        }
        this.callbacks.onClose(code.intValue(), reason);
    }

    /**
     * Kwik's log lines to onLog.
     */
    private class KwikLog extends BaseLogger {
        @Override
        protected void log(String message) {
            QuicConnection.this.callbacks.onLog(QuicConnection.this.logLevel, message);
        }

        @Override
        protected void log(String message, Throwable error) {
            this.log(message + ": " + error);
        }

        @Override
        protected void logWithHexDump(String message, byte[] data, int length) {
            this.log(message);
        }

        @Override
        protected void logWithHexDump(String message, ByteBuffer data, int offset, int length) {
            this.log(message);
        }
    }
}
