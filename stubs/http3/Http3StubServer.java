package http3;

import JalriVel.HttpRequest;
import JalriVel.QpackCodec;
import JalriVel.ReadBuffer;
import JalriVel.SettingsFrame;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Vector;
import tech.kwik.core.QuicStream;
import tech.kwik.core.log.SysOutLogger;
import tech.kwik.core.server.ApplicationProtocolConnection;
import tech.kwik.core.server.ServerConnectionConfig;
import tech.kwik.core.server.ServerConnector;

/**
 * Stand-in for an HTTP/3 web server, for Http3Client: HTTP/3 over Kwik's QUIC server on 127.0.0.1
 * with a self-signed certificate made at its start (by the JDK's keytool). Every request is
 * answered with :status 200, content-type, content-length and a body computed from the request:
 * its method and path on the first line, then its body; a HEAD request with :status 200 and
 * content-type alone. Each connection also opens a stream of a reserved type (0x21), as servers may.
 * Start: java -cp <classes and Kwik jars> http3.Http3StubServer <port>
 */
public class Http3StubServer implements AutoCloseable {
    private final DatagramSocket socket;
    private final ServerConnector connector;
    private final Path certificate;

    public Http3StubServer(int port) throws Exception {
        Path dir = Files.createTempDirectory("http3-stub");
        Path keyStoreFile = dir.resolve("server.p12");
        char[] password = "stubpass".toCharArray();
        // 127.0.0.1 is a DNS name too, as Kwik matches the server name against DNS names only.
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "30",
                "-ext", "SAN=ip:127.0.0.1,dns:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", keyStoreFile.toString(),
                "-storepass", "stubpass").inheritIO().start().waitFor();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
            keyStore.load(in, password);
        }
        this.certificate = Files.write(dir.resolve("server.cer"), keyStore.getCertificate("stub").getEncoded());
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.connector = ServerConnector.builder().withPort(this.socket.getLocalPort()).withSocket(this.socket).withKeyStore(keyStore, "stub", password)
                .withConfiguration(ServerConnectionConfig.builder().maxOpenPeerInitiatedBidirectionalStreams(100)
                        .maxOpenPeerInitiatedUnidirectionalStreams(3).build()).withLogger(new SysOutLogger()).build();
        this.connector.registerApplicationProtocol("h3", (protocol, connection) -> {
            try {
                // The control stream: type 0, SETTINGS without a dynamic table.
                ReadBuffer control = new ReadBuffer();
                control.writeVarInt(0);
                new SettingsFrame().writeTo(control);
                connection.createStream(false).getOutputStream().write(control.toByteArray());
                connection.createStream(false).getOutputStream().write(new byte[] {0x21, 1, 2});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ApplicationProtocolConnection() {
                @Override
                public void acceptPeerInitiatedStream(QuicStream stream) {
                    if (stream.isBidirectional()) {
                        new Thread(() -> answer(stream)).start();
                    }
                }
            };
        });
        this.connector.start();
    }

    public int getPort() {
        return this.socket.getLocalPort();
    }

    /**
     * The server's certificate (DER), for the client to trust.
     */
    public String getCertificateFile() {
        return this.certificate.toString();
    }

    @Override
    public void close() {
        this.connector.close();
    }

    private static void answer(QuicStream stream) {
        try {
            QpackCodec codec = new QpackCodec(null);
            HttpRequest request = HttpRequest.parse(stream.getInputStream().readAllBytes(), stream.getStreamId(), codec);
            Vector headers = request.getHeaders();
            Object method = headers.get(headers.indexOf(":method") + 1);
            String text = method + " " + headers.get(headers.indexOf(":path") + 1) + "\n"
                    + new String(request.getBody(), StandardCharsets.UTF_8);
            boolean head = "HEAD".equals(method);
            byte[] body = head ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            Vector response = new Vector(Arrays.asList(":status", "200", "content-type", "text/plain; charset=utf-8"));
            if (!head) {
                response.addAll(Arrays.asList("content-length", String.valueOf(body.length)));
            }
            stream.getOutputStream().write(new HttpRequest(response, body).toFrames(codec));
            stream.getOutputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        Http3StubServer server = new Http3StubServer(Integer.parseInt(args[0]));
        System.out.println("HTTP/3 stand-in listening on 127.0.0.1:" + server.getPort() + ", certificate " + server.getCertificateFile());
    }
}
