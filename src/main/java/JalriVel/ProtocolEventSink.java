/*
 * Callback interface with one method per protocol event: trace output, input, general and upload
 * errors, received messages, session start, completion and requests for stream data.
 */
package JalriVel;

/**
 * This interface is for communicating events with the outside world.
 */
public interface ProtocolEventSink {
    void onTrace(String functionName, int level, String msg);

    void onInputError(int errorType);

    void onError(int errorType, String errorMessage);

    void onUploadError(int errorType, String uploadFile);

    void onMessage(byte[] objectID, String uploadFile, String tempFile, String debugInfo, boolean[] deferredPID);

    void onSessionStart(String sessionContextKey);

    void onComplete(int epilogue);

    void onStreamDataRequest(int prologue, long socketHandle, int idletime, byte[] source);
}
