package JalriVel;

import static org.junit.jupiter.api.Assertions.*;

import http3.Http3StubServer;
import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * Http3Client against the HTTP/3 stand-in in stubs/http3, and its QPACK and framing.
 */
class Http3ClientTest {
    /** The owner's part: settings, and the events and errors written down. */
    static class Owner implements QuicSettings {
        final int port;
        final String transportSettings;
        final List<String> events = new CopyOnWriteArrayList<>();
        final Semaphore stops = new Semaphore(0);
        final ExecutorService readers = Executors.newCachedThreadPool();
        long received;

        Owner(int port, String transportSettings) { this.port = port; this.transportSettings = transportSettings; }

        public String getRemoteHost() { return "127.0.0.1"; }
        public int getRemotePort() { return port; }
        public String getHost() { return "127.0.0.1"; }
        public int getPort() { return port; }
        public int getConnectionTimeout() { return 1; }
        public String getTransportSettings() { return transportSettings; }
        public ExecutorService getRuntimeContext() { return readers; }
        public String getRequestHeaders(String method, boolean withHost) { return "Host: x\r\nUser-Agent: test"; }
        public int getLogLevel() { return 0; }
        public void log(int level, String message, String color) { }
        public void logMessage(String message, String color) { }
        public void logData(String data, String kind) { }
        public long getBytesReceived() { return received; }
        public void reportError(Exception error) { events.add("error " + error.getMessage()); }
        public void onTransportEvent(String eventId) { }
        public void onTransportPacket(byte[] data, String address, String ip, String port, boolean[] isServer) { }
        public void onTransportLog(int level, String message) { }
        public void onTransportError(int code, String message) { }
        public void onTransportClosed(int code, String reason) { events.add("closed " + code); }

        public void fireEvent(int event, Object value) {
            if (event == 2) {
                received += ((byte[])value).length;
            }
            events.add(event == 0 ? value.toString() : event == 2 ? new String((byte[])value, StandardCharsets.UTF_8) : "event " + event);
            if (event == 3) {
                received = 0;
                stops.release();
            }
        }
    }

    @Test
    void getAndPostAgainstStandIn() throws Exception {
        try (Http3StubServer server = new Http3StubServer(0)) {
            Owner owner = new Owner(server.getPort(), "TrustedCertificate=" + server.getCertificateFile());
            Http3Client client = new Http3Client(owner);
            client.open();
            long get = client.openRequestStream();
            client.sendHeaders(get, client.buildHeaders("https", "GET", "/hello"), true);
            assertTrue(owner.stops.tryAcquire(10, TimeUnit.SECONDS));
            long post = client.openRequestStream();
            client.sendHeaders(post, client.buildHeaders("https", "POST", "/echo"), false);
            // A body stream whose first read is short: the stream ends only after the last read.
            client.sendBody(post, new SequenceInputStream(new ByteArrayInputStream("hi ".getBytes(StandardCharsets.UTF_8)),
                    new ByteArrayInputStream("there".getBytes(StandardCharsets.UTF_8))), true);
            assertTrue(owner.stops.tryAcquire(10, TimeUnit.SECONDS));
            // No content-length and no body: the end of the stream stops it.
            long head = client.openRequestStream();
            client.sendHeaders(head, client.buildHeaders("https", "HEAD", "/hello"), true);
            assertTrue(owner.stops.tryAcquire(10, TimeUnit.SECONDS));
            assertEquals(Arrays.asList("[:status, 200]", "[content-type, text/plain; charset=utf-8]", "[content-length, 11]",
                    "event 1", "GET /hello\n", "event 3", "[:status, 200]", "[content-type, text/plain; charset=utf-8]",
                    "[content-length, 19]", "event 1", "POST /echo\nhi there", "event 3", "[:status, 200]",
                    "[content-type, text/plain; charset=utf-8]", "event 1", "event 3"), owner.events);
            String response = client.sendRequest(new HttpRequest(client.buildHeaders("https", "PUT", "/put"), "x".getBytes()));
            assertEquals(":status: 200\r\ncontent-type: text/plain; charset=utf-8\r\ncontent-length: 10\r\n\r\nPUT /put\nx", response);
            client.shutdown();
        }
    }

    @Test
    void connectionRefusedEndsInErrorCallback() throws Exception {
        int port;
        try (DatagramSocket socket = new DatagramSocket(0)) {
            port = socket.getLocalPort();
        }
        Owner owner = new Owner(port, "");
        Http3Client client = new Http3Client(owner);
        ProtocolException e = assertThrows(ProtocolException.class, client::open);
        assertEquals(2, e.getCode());
        assertTrue(e.getMessage().endsWith("Connection timed out after 1000 ms"), e.getMessage());
        assertEquals(Arrays.asList("error " + e.getMessage()), owner.events);
        assertFalse(client.isConnected());
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    void qpackDecodesDynamicReferencesAndHuffman() {
        QpackCodec codec = new QpackCodec(new Http3Client(new Owner(1, "")));
        codec.setTableParameters(true, 220, 1);
        // RFC 9204 B.2: the encoder stream sets capacity 220 and inserts two entries; the stream 4
        // block refers to both after its base.
        ReadBuffer encoderStream = new ReadBuffer(hex("3fbd01c00f7777772e6578616d706c652e636f6dc10c2f73616d706c652f70"));
        ReadBuffer decoderStream = new ReadBuffer();
        codec.processEncoderInstructions(encoderStream, decoderStream);
        assertEquals(11, encoderStream.size());
        encoderStream.setPosition(encoderStream.size());
        encoderStream.write(hex("61746811"), 0, 3);
        encoderStream.rewind();
        codec.processEncoderInstructions(encoderStream, decoderStream);
        assertEquals(0, encoderStream.size());
        Vector headers = new Vector();
        codec.decodeHeaders(hex("03811011"), headers, 4, decoderStream);
        assertEquals(Arrays.asList(":authority", "www.example.com", ":path", "/sample/path"), headers);
        // Insert Count Increment 1 for each chunk, then Section Acknowledgment of stream 4.
        assertArrayEquals(hex("010184"), decoderStream.toByteArray());
        // RFC 7541 C.4.1: "www.example.com" Huffman-coded, named by static entry 0.
        headers.clear();
        codec.decodeHeaders(hex("0000508cf1e3c2e5f23a6ba0ab90f4ff"), headers, 8, decoderStream);
        assertEquals(Arrays.asList(":authority", "www.example.com"), headers);
    }

    @Test
    void frameSplitAcrossChunks() {
        HeadersFrame frame = new HeadersFrame();
        frame.setHeaderBlock(hex("0000d1d7"));
        ReadBuffer whole = new ReadBuffer();
        frame.writeTo(whole);
        byte[] bytes = whole.toByteArray();
        ReadBuffer pending = new ReadBuffer();
        pending.write(bytes, 0, 3);
        pending.rewind();
        assertNull(Http3Frame.parse(pending));
        pending.setPosition(pending.size());
        pending.write(bytes, 3, bytes.length - 3);
        pending.rewind();
        Http3Frame parsed = Http3Frame.parse(pending);
        assertArrayEquals(hex("0000d1d7"), ((HeadersFrame)parsed).getHeaderBlock());
        assertEquals(0, pending.size());
    }
}
