/*
 * Unit tests for several small parts, each built directly and checked through its fields or
 * output: attachment body parts, a segmented HMAC hasher, an encoding output stream, a two-part
 * record serializer, a cancel-request handler, a lazy property loader, a character-class filter
 * and an XML namespace declaration parser. The static counter is shared state. CountingService
 * raises it in its constructor, and the loader test sets it to zero before it checks how many
 * instances the loader made.
 */
package JalriVel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

/**
 * The smaller core parts and the error paths their comments name.
 */
class MiscPartsTest {
    /**
     * Only the loader test reads it, and only after setting it to zero.
     */
    static int created;

    /** A service that LazyServiceLoader creates by its class name. */
    static class CountingService implements PropertyAccessor {
        private final HashMap<String, String> values = new HashMap<>();

        /**
         * The context is unused; counting is the constructor's only effect, so the test can see
         * when the loader creates an instance.
         */
        CountingService(ServiceContext context) {
            created++;
        }

        public boolean contains(String key) { return values.containsKey(key); }
        public String get(String key) { return values.get(key); }
        public void set(String key, String value) { values.put(key, value); }
        /**
         * Ints are stored with a # prefix so a read shows which overload ran: set(key, 5) reads
         * back as "#5".
         */
        public void set(String key, int value) { values.put(key, "#" + value); }
        public void remove(String key) { values.remove(key); }
    }

    @Test
    void attachmentTakesItsNameFromTheFileOnlyWithAStream() throws Exception {
        InputStream body = new ByteArrayInputStream("PDF".getBytes());
        AttachmentBodyPart part = new AttachmentBodyPart("a.pdf", "application/pdf", body, "<1>");
        assertEquals("a.pdf", part.attachmentName);
        assertEquals("attachment", part.disposition);
        assertEquals("<1>", part.contentId);
        // Changing the content type keeps the attachment name taken from the file.
        part.setContentType("application/octet-stream");
        assertEquals("a.pdf", part.attachmentName);
        AttachmentBodyPart copy = (AttachmentBodyPart)part.clone();
        assertNotSame(part, copy);
        // The clone is a new object but holds the very same input stream.
        assertSame(body, copy.getInputStream());

        // With a null stream, no attachment name is set, and the empty content id reads back as
        // null.
        AttachmentBodyPart bare = new AttachmentBodyPart("b.txt", "text/plain", null, "");
        assertEquals("text/plain", bare.contentType);
        assertNull(bare.attachmentName);
        assertNull(bare.contentId);
    }

    @Test
    void digestOverSegmentsEqualsOneGo() throws Exception {
        byte[] key = "key".getBytes();
        IncrementalHasher hasher = new IncrementalHasher();
        hasher.init("SHA-256", key);
        hasher.update("hello ".getBytes(), false);
        // Until a segment is flagged final, the digest is empty.
        assertEquals(0, hasher.getDigest().length);
        hasher.update("world".getBytes(), true);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // HMAC-SHA256 over "hello world" in one call must equal the digest built from the two
        // segments.
        assertArrayEquals(mac.doFinal("hello world".getBytes()), hasher.getDigest());
    }

    @Test
    void unknownHashAlgorithmFails() {
        assertThrows(CryptoException.class, () -> new IncrementalHasher().init("NOPE", "key".getBytes()));
    }

    @Test
    void bytesAndIntsReachTheSinkInOrder() throws IOException {
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        EncodingOutputStream out = new EncodingOutputStream(dest);
        out.write("ab".getBytes());
        out.encodeInt(0x01020304);
        out.flush();
        // "ab" arrives as 61 62, then the int as big-endian bytes 01 02 03 04.
        assertEquals("616201020304", StringUtils.toHex(dest.toByteArray()));
        out.write('c');
        out.encodeTrailer(-2);
        out.close();
        // 'c' is 63, and the trailer -2 follows as four bytes ff ff ff fe.
        assertEquals("61620102030463fffffffe", StringUtils.toHex(dest.toByteArray()));
        // Once the stream is closed, both write and flush throw IOException.
        assertThrows(IOException.class, () -> out.write(1));
        assertThrows(IOException.class, out::flush);
    }

    @Test
    void compositeRecordRoundTrip() {
        CompositeRecordSerializer record = new CompositeRecordSerializer();
        record.prefix.value = 300;
        record.payload.content = new byte[200];
        record.payload.content[0] = 4;
        OutputBuffer buffer = new OutputBuffer();
        record.encode(buffer);
        byte[] encoded = buffer.toByteArray();
        // Lengths are in DER long form (81, then one byte). The outer length cf is 207: the prefix
        // INTEGER 02 02 012c (300, 4 bytes) plus the payload header 30 81 c8 (3 bytes) plus its
        // 200 content bytes, the first of which is 04.
        assertEquals("3081cf0202012c3081c804", StringUtils.toHex(StringUtils.subArray(encoded, 0, 11)));

        CompositeRecordSerializer parsed = new CompositeRecordSerializer();
        // parse returns the number of bytes it consumed, here the whole encoding.
        assertEquals(encoded.length, parsed.parse(encoded, 0));
        assertTrue(parsed.valid);
        assertEquals(300, parsed.prefix.value);
        assertArrayEquals(record.payload.content, parsed.payload.content);
    }

    @Test
    void truncatedOrMistaggedRecordIsInvalid() {
        CompositeRecordSerializer record = new CompositeRecordSerializer();
        OutputBuffer buffer = new OutputBuffer();
        record.encode(buffer);
        byte[] encoded = buffer.toByteArray();

        CompositeRecordSerializer parsed = new CompositeRecordSerializer();
        // One byte short: parse returns 0 and marks the record invalid.
        assertEquals(0, parsed.parse(StringUtils.subArray(encoded, 0, encoded.length - 1), 0));
        assertFalse(parsed.valid);

        // The payload's tag changed from SEQUENCE: decoding stops at that part.
        encoded[encoded.length - 2] = 4;
        // parse still returns a nonzero count, 5, while the record is invalid and only its prefix
        // is valid.
        assertEquals(5, parsed.parse(encoded, 0));
        assertFalse(parsed.valid);
        assertTrue(parsed.prefix.valid);
    }

    @Test
    void cancelRequestReachesTheListener() throws Exception {
        List<String> seen = new ArrayList<>();
        CancelRequestHandler handler = new CancelRequestHandler(
                (level, id, message) -> seen.add(level + " " + id + " " + message), () -> 7, seen::add);
        // The message is logged at level 2 with the id 7 from the second argument, before q1
        // reaches the third argument, and the handler answers with an EmptyResponse.
        assertInstanceOf(EmptyResponse.class, handler.handle(new Request(Request.CANCEL, "q1")));
        assertEquals(List.of("2 7 CANCEL q1", "q1"), seen);
    }

    @Test
    void propertiesRouteToServicesCreatedOnce() throws Exception {
        HashMap<String, String> classNames = new HashMap<>();
        classNames.put("color", CountingService.class.getName());
        LazyServiceLoader loader = new LazyServiceLoader(new ServiceContext() { }, classNames);
        created = 0;
        assertTrue(loader.contains("color"));
        // contains is answered from the class-name map alone, and no service exists yet.
        assertEquals(0, created);
        loader.set("color", "red");
        assertEquals("red", loader.get("color"));
        loader.set("color", 5);
        assertEquals("#5", loader.get("color"));
        // Both sets and both gets were served by one instance.
        assertEquals(1, created);

        // A key with no mapped class reads as null and is not contained.
        assertNull(loader.get("size"));
        assertFalse(loader.contains("size"));
    }

    @Test
    void charClassFilters() throws Exception {
        String text = "Hello, World_42 abc!";
        assertEquals("_ello", new CharClassFilter("[a-z_]{0,5}").filter(text));
        // [^0-9] turns each digit into _ and keeps every other character.
        assertEquals("Hello, World___ abc!", new CharClassFilter("[^0-9]").filter(text));
        // [a-c] keeps only the a, b and c characters.
        assertEquals("abc", new CharClassFilter("[a-c]").filter(text));
    }

    @Test
    void namespaceDeclarationParsedAndMade() {
        XmlNamespaceDeclaration parsed = new XmlNamespaceDeclaration("xmlns:Ab=\"urn:x\"");
        // The prefix is lowercased, and the declaration is rebuilt with the lowercased prefix.
        assertEquals("ab", parsed.prefix);
        assertEquals("urn:x", parsed.uri);
        assertEquals("xmlns:ab=\"urn:x\"", parsed.declaration);
        assertEquals("xmlns:p=\"urn:y\"", new XmlNamespaceDeclaration().declare("p", "urn:y"));

        // A default namespace with no prefix gives neither a prefix nor a declaration.
        XmlNamespaceDeclaration bare = new XmlNamespaceDeclaration("xmlns=\"urn:x\"");
        assertNull(bare.prefix);
        assertNull(bare.declaration);

        String uri = "http://h.test/ns?a=1&b=2";
        // A URI containing = and & survives a round trip through declare and parse.
        XmlNamespaceDeclaration withEquals = new XmlNamespaceDeclaration(new XmlNamespaceDeclaration().declare("q", uri));
        assertEquals("q", withEquals.prefix);
        assertEquals(uri, withEquals.uri);
        // With nothing after the =, all three fields stay null.
        XmlNamespaceDeclaration empty = new XmlNamespaceDeclaration("xmlns:ab=");
        assertNull(empty.prefix);
        assertNull(empty.uri);
        assertNull(empty.declaration);
    }
}
