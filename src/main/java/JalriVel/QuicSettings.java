package JalriVel;

import java.util.concurrent.Executor;

/**
 * What the owner of an Http3Client gives it: its settings and log, and the events through which
 * results reach the owner.
 */
public interface QuicSettings {
    String getRemoteHost();

    int getRemotePort();

    /**
     * The host and port named in :authority.
     */
    String getHost();

    int getPort();

    /**
     * Seconds that connecting may take.
     */
    int getConnectionTimeout();

    /**
     * "Name=Value" pairs separated by ';' for QuicConnection.config, e.g. TrustedCertificate=file.
     */
    String getTransportSettings();

    /**
     * Runs the connection's stream readers.
     */
    Executor getRuntimeContext();

    /**
     * Default request header lines, "Name: value" separated by CRLF; withHost adds a Host line.
     */
    String getRequestHeaders(String method, boolean withHost);

    int getLogLevel();

    void log(int level, String message, String color);

    void logMessage(String message, String color);

    void logData(String data, String kind);

    /**
     * 0 a header (a Vector of name and value, reused), 1 end of headers, 2 body bytes (byte[]), 3 stop.
     */
    void fireEvent(int event, Object value);

    /**
     * Body bytes of the current response received so far, counted from the data events.
     */
    long getBytesReceived();

    void reportError(Exception error);

    void onTransportEvent(String eventId);

    void onTransportPacket(byte[] data, String address, String remote_ip, String remote_port, boolean[] isServer);

    void onTransportLog(int level, String message);

    void onTransportError(int errorCode, String errorMessage);

    void onTransportClosed(int errorCode, String reason);
}
