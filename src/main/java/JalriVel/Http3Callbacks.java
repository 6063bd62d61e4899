package JalriVel;

/**
 * What a QuicConnection reports to its owner: stream openings, data, ends and resets, transport
 * events, log lines, errors and the connection's close.
 */
public interface Http3Callbacks {
    void onStreamOpened(long streamId);

    /**
     * The stream's incoming bytes, in order; buffer holds exactly len bytes from off 0.
     */
    void onStreamData(long streamId, byte[] buffer, int off, int len);

    /**
     * The peer's side of the stream has ended.
     */
    void onStreamClosed(long streamId);

    void onStreamReset(long streamId);

    void onEvent(String eventId);

    void onPacket(byte[] data, String address, String remote_ip, String remote_port, boolean[] isServer);

    void onLog(int level, String message);

    void onError(int errorCode, String errorMessage);

    void onClose(int errorCode, String reason);

    void onTrace(int level, String msg, String color);
}
