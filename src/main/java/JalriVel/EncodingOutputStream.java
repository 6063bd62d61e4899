package JalriVel;

import java.io.IOException;
import java.io.OutputStream;

/**
 * (Protected): Base output stream that passes the written data through an
 * encoder into a sink.
 */
class EncodingOutputStream extends OutputStream {
    
    //-------------------------------- DATA MEMBERS -------------------------------
    
    /** (PROTECTED) Encoder object. */
    protected BlockEncoder encoder = null;

    /** (PROTECTED) Sink object. */
    protected DataSink sink = null;

    /** (PROTECTED) Set to true once content is started. */
    protected boolean started = false;

    /** (PROTECTED) True if the stream is closed. */
    boolean closed = true;

    //---------------------------- PUBLIC METHODS ---------------------------------

    /**
     * A parameterless constructor that creates neither a sink nor an encoder,
     * so that derived classes can construct their objects themselves.
     */
    public EncodingOutputStream() {
        // Sink and encoder stay null here. A subclass must assign both before write, flush or
        // close, which dereference them without a check.
        sink = null;
        encoder = null;
        // Both constructors mark the stream open, so the field's initial true never survives
        // construction.
        closed = false;
    }

    /**
     * Creates the sink over the given destination and the encoder that
     * writes into it.
     */
    public EncodingOutputStream(OutputStream dest) {
        sink = new StreamSink(dest, null);

        // Create the encoder
        encoder = new BlockEncoder(sink);

        // We have new content started.
        started = false;

        // We are active.
        closed = false;
    }

    //--------------------------- PUBLIC OVERRIDES --------------------------------

    /**
     * Passes the given flag to the sink, if there is one.
     */
    void setSinkFlag(boolean bExpectDest) {
        // The only method that tolerates a missing sink.
        if (sink != null)
            sink.setExpectDestination(bExpectDest);
    }

    /**
     * Passes an integer to the encoder.
     */
    void encodeInt(int myInt) {
        encoder.writeInt(myInt);
    }

    /**
     * (Protected): To be fired when output starts.
     */
    protected void startOutput() throws IOException {
    }

    /**
     * (Protected): To be fired when output finishes.
     */
    protected void finishOutput() throws IOException {
    }

    /**
     * (Public) Writes the specified byte to this output stream.
     */
    public void write(int b) throws IOException {
        // Single bytes go through the array overload, so the closed check and the one-time
        // startOutput live in one place.
        byte[] myNewByte = new byte[1];
        myNewByte[0] = (byte) b;

        // Let the other method do the work here.
        write(myNewByte, 0, 1);
    }

    /**
     * (Public) Writes some data to the stream.
     */
    public void write(byte[] b) throws IOException {
        // A null array fails here on b.length, before the closed check.
        write(b, 0, b.length);
    }

    /**
     * (Public) Writes some data to the stream. The offset must not be negative
     * and the range must fit in the array.
     */
    public void write(byte[] b, int off, int len)
            throws IOException {
        // Check if we are already closed.
        if (closed)
            throw new IOException("Output stream was already " + "closed.");

        // Check if the given offset is out of bounds.
        if ((off < 0) || ((off + len) > b.length))
            throw new ArrayIndexOutOfBoundsException("Array " +
                    "index out of bounds.");

        // Start output.
        if (!started) {
            // started is set only after startOutput returns, so if it throws, the next write calls
            // it again.
            startOutput();
            started = true;
        }

        // Encode the data.
        encoder.update(b, off, len);
    }

    /**
     * (Public) Closes this encoding stream, finishing the encoder and closing
     * the sink.
     */
    public void close() throws IOException {
        // Check if we are already closed
        if (closed)
            return;

        // Start output.
        if (!started)
            startOutput();

        // Close the encoder
        encoder.finish();

        // Fire the finish content method.
        finishOutput();

        // Close the sink.
        sink.flush();
        // Runs after encoder.finish and finishOutput, so their output is flushed into the sink
        // before it closes. closed is set only once this succeeds, so a second close returns early
        // and finish and finishOutput run only once. A close with no prior writes still calls
        // startOutput first.
        sink.close();

        // Set this guy as closed
        closed = true;
    }

    /**
     * Flushes the encoder and then the sink.
     */
    public void flush() throws IOException {
        // Check if we are already closed.
        if (closed)
            throw new IOException("Output stream was already " + "closed.");

        // Flush everything currently at the encoder.
        encoder.flush();

        // Flush the sink.
        sink.flush();
    }

    //======================= PROTECTED METHODS =======================

    /**
     * (Protected) Encodes integer to the stream before being closed.
     */
    protected void encodeTrailer(int nData)
            throws IOException {
        // Write the trailer to the stream.
        encoder.writeTrailer(nData);
    }
}
