/*
 * Callback interface that receives a log message together with its numeric level.
 */
package JalriVel;

public interface LogSink {
    void write(int level, String message);
}
