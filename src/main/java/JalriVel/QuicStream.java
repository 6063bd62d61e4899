package JalriVel;

/**
 * A stream of a QuicConnection: its id, its type (the id's two low bits: 0 client and 1 server
 * bidirectional, 2 client and 3 server unidirectional) and whether the peer's side has ended.
 */
public class QuicStream {
    final tech.kwik.core.QuicStream stream;
    volatile boolean finished = false;

    QuicStream(tech.kwik.core.QuicStream stream) {
        this.stream = stream;
    }

    public long getId() {
        return this.stream.getStreamId();
    }

    public int getStreamType() {
        return this.stream.getStreamId() & 3;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
