/*
 * Decodes and encodes HTTP/3 header blocks. decodeHeaders expands field lines against STATIC_TABLE
 * and a dynamic table that processEncoderInstructions fills from the peer's encoder stream. Both
 * run under the object's monitor, so a block whose Required Insert Count exceeds insertCount waits
 * in decodeHeaders until processEncoderInstructions raises the count and calls notifyAll.
 * Acknowledgments and Insert Count Increments go into the decoder-stream buffer the caller passes
 * in. setTableParameters(true, ...) must precede any block that references the dynamic table:
 * while maxCapacity is 0, every nonzero encoded count is rejected.
 */
package JalriVel;

import java.nio.BufferUnderflowException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Vector;

/**
 * QPACK header compression for HTTP/3 (RFC 9204). Decoding reads the static table, the dynamic
 * table that the peer's encoder-stream instructions build, and Huffman-coded strings, and answers
 * on our decoder stream. Encoding uses static-table references and literals only, so it writes no
 * encoder instructions.
 */
public class QpackCodec {
    /**
     * Row i is {name, value} for static index i; a row without a value holds "", which
     * encodeHeaders compares like any other value.
     */
    private static final String[][] STATIC_TABLE;
    /**
     * RFC 7541 Appendix B Huffman code lengths of symbols 0-256, 'A' = 5 bits; the code is canonical.
     */
    private static final String HUFFMAN_LENGTHS = "ISXXXXXXXTZXXZXXXXXXXXZXXXXXXXXXBFFHIBDGFFDGDBBBAAABBBBBBBCDKBHFIBCC"
            + "CCCCCCCCCCCCCCCCCCCCDCDIOIJBKABABABBBACCBBBABCBAABCCCCCKGJIXPRPPRRRSRSSSSSTSTTRSTSSSSQRSRSSTRQPRRSSQSRRT"
            + "QRSSQQRQSRSSPRRRSRRSVVPORSRUVVVWWVTUOQVWWVWTQQVVXWWWPTPQRQQSRRUUTTVSVWVVWWWWWXWWWWWVZ";
    /**
     * HUFFMAN_COUNTS[len] is how many symbols have a code of len bits; entries below 5 stay 0.
     */
    private static final int[] HUFFMAN_COUNTS = new int[31];
    /**
     * Symbols sorted by code length, then by symbol value; for a canonical code this is the order
     * of the codes themselves, so readString maps a code to its symbol by offset.
     */
    private static final int[] HUFFMAN_SYMBOLS = new int[257];

    static {
        // "name value" entries; one starting with a space has the name before it.
        String[] entries = (":authority|:path /|age 0|content-disposition|content-length 0|cookie|date|etag|if-modified-since"
                + "|if-none-match|last-modified|link|location|referer|set-cookie|:method CONNECT| DELETE| GET| HEAD"
                + "| OPTIONS| POST| PUT|:scheme http| https|:status 103| 200| 304| 404| 503|accept */*"
                + "| application/dns-message|accept-encoding gzip, deflate, br|accept-ranges bytes"
                + "|access-control-allow-headers cache-control| content-type|access-control-allow-origin *"
                + "|cache-control max-age=0| max-age=2592000| max-age=604800| no-cache| no-store| public, max-age=31536000"
                + "|content-encoding br| gzip|content-type application/dns-message| application/javascript"
                + "| application/json| application/x-www-form-urlencoded| image/gif| image/jpeg| image/png| text/css"
                + "| text/html; charset=utf-8| text/plain| text/plain;charset=utf-8|range bytes=0-"
                + "|strict-transport-security max-age=31536000| max-age=31536000; includesubdomains"
                + "| max-age=31536000; includesubdomains; preload|vary accept-encoding| origin"
                + "|x-content-type-options nosniff|x-xss-protection 1; mode=block|:status 100| 204| 206| 302| 400| 403| 421"
                + "| 425| 500|accept-language|access-control-allow-credentials FALSE| TRUE|access-control-allow-headers *"
                + "|access-control-allow-methods get| get, post, options| options"
                + "|access-control-expose-headers content-length|access-control-request-headers content-type"
                + "|access-control-request-method get| post|alt-svc clear|authorization"
                + "|content-security-policy script-src 'none'; object-src 'none'; base-uri 'none'|early-data 1|expect-ct"
                + "|forwarded|if-range|origin|purpose prefetch|server|timing-allow-origin *|upgrade-insecure-requests 1"
                + "|user-agent|x-forwarded-for|x-frame-options deny| sameorigin").split("\\|");
        STATIC_TABLE = new String[entries.length][];
        for (int i = 0; i < entries.length; ++i) {
            // Only the first space splits, so "accept-encoding gzip, deflate, br" keeps "gzip,
            // deflate, br" as its value; a leading space (space == 0) copies the previous row's
            // name, so " DELETE" after ":method CONNECT" becomes {":method", "DELETE"}.
            int space = entries[i].indexOf(' ');
            STATIC_TABLE[i] = new String[]{space == 0 ? STATIC_TABLE[i - 1][0] : space < 0 ? entries[i] : entries[i].substring(0, space),
                    space < 0 ? "" : entries[i].substring(space + 1)};
        }
        // Goes through each length from 5 to 30 and, within it, each symbol in order, appending
        // symbols whose length character (char - 'A' + 5) equals that length.
        for (int len = 5, n = 0; len <= 30; ++len) {
            for (int s = 0; s < 257; ++s) {
                if (HUFFMAN_LENGTHS.charAt(s) - 'A' + 5 == len) {
                    HUFFMAN_SYMBOLS[n++] = s;
                    ++HUFFMAN_COUNTS[len];
                }
            }
        }
    }

    /**
     * Receives log lines from setTableParameters(false, ...), insert and
     * processDecoderInstructions.
     */
    private Http3Client client;
    /**
     * Live entries, oldest first; entry i has absolute index dropped + i.
     */
    private Vector dynamicTable = new Vector();
    /**
     * Count of entries evicted so far, which is also the absolute index of the oldest live entry;
     * entry subtracts it to get the Vector position.
     */
    private long dropped = 0L;
    /**
     * Total inserts ever made: the next insert gets this absolute index, and a block can be
     * decoded once this reaches its Required Insert Count.
     */
    private long insertCount = 0L;
    /**
     * Sum of size() over the live entries, kept within capacity by evict.
     */
    private long tableSize = 0L;
    /**
     * Set only by the peer's Set Dynamic Table Capacity instruction; starts at 0.
     */
    private long capacity = 0L;
    /**
     * Our advertised maximum; only its entry count (divided by 32) is used, to decode the Required
     * Insert Count.
     */
    private long maxCapacity = 0L;
    /**
     * Our limit on blocks waiting at once; blockedStreams counts the decodeHeaders calls waiting
     * now.
     */
    private long maxBlockedStreams = 0L;
    private long blockedStreams = 0L;

    /**
     * The client logs the peer's table changes; a codec for blocks without dynamic references may have null.
     */
    public QpackCodec(Http3Client client) {
        this.client = client;
    }

    /**
     * ours: our limits, as advertised in SETTINGS; else the peer's, which bind nothing as our encoder
     * does not use the dynamic table.
     */
    public synchronized void setTableParameters(boolean ours, long maxTableCapacity, long blockedStreams) {
        // Only our own limits affect decoding; the peer's are only logged.
        if (ours) {
            this.maxCapacity = maxTableCapacity;
            this.maxBlockedStreams = blockedStreams;
        } else {
            this.client.log(3, "QPACK peer limits: table capacity " + maxTableCapacity + ", blocked streams " + blockedStreams, "Info");
        }
    }

    /**
     * Writes the header list (name, value, ...) as a block with Required Insert Count 0.
     */
    public void encodeHeaders(Vector headers, HeaderBuffer encoderStream, HeaderBuffer headerBlock) {
        // Required Insert Count 0, then sign 0 and Delta Base 0: the block references no dynamic
        // entries.
        headerBlock.write(0);
        headerBlock.write(0);
        for (int i = 0; i < headers.size(); i += 2) {
            // Names are lowercased for both the static-table match and the output, as HTTP/3 field
            // names must be lowercase; values stay as given.
            String name = ((String)headers.get(i)).toLowerCase(Locale.ROOT);
            String value = (String)headers.get(i + 1);
            int index = -1;
            boolean exact = false;
            // Keeps the first row whose name matches as a fallback and stops at the first exact
            // name-and-value match. For ":method" with "GET", index becomes 15 (CONNECT) on the
            // first name match, then 17 on the exact one; with "PATCH" it stays 15.
            for (int j = 0; j < STATIC_TABLE.length && !exact; ++j) {
                if (STATIC_TABLE[j][0].equals(name)) {
                    exact = STATIC_TABLE[j][1].equals(value);
                    index = index < 0 || exact ? j : index;
                }
            }
            if (exact) {
                // Indexed field line with T set (static): 0xc0 sets both high bits and the index
                // takes 6 bits, so ":method: GET" is the single byte 0xd1.
                headerBlock.writeInt(0xc0, 6, index);
            } else {
                if (index >= 0) {
                    // Literal with static name reference: 0x50 sets the pattern bit and T, N stays
                    // 0, and the index takes 4 bits; the value follows as its own literal.
                    headerBlock.writeInt(0x50, 4, index);
                } else {
                    // Literal with literal name: the name and then the value are both spelled out.
                    headerBlock.writeString(0x20, 3, name);
                }
                headerBlock.writeString(0, 7, value);
            }
        }
    }

    /**
     * Appends the block's header list to headers. A block needing entries not yet received waits
     * for them (within our blocked-streams limit); one using the dynamic table is acknowledged.
     */
    public synchronized void decodeHeaders(byte[] headerBlock, Vector headers, long streamId, ReadBuffer decoderStream) {
        ReadBuffer in = new ReadBuffer(headerBlock);
        // The encoded Required Insert Count has an 8-bit prefix, so 255 or more continues into
        // further bytes.
        long encoded = readInt(in, in.read(), 8);
        long required = 0L;
        if (encoded > 0) {
            // Undoes the wrapping modulo 2*maxEntries. With maxCapacity 4096, maxEntries is 128
            // and the range is 256; with insertCount 300 and encoded 50, maxValue is 428,
            // 428/256*256 is 256, and required is 256 + 49 = 305, which does not exceed 428 and so
            // stands.
            long maxEntries = this.maxCapacity / 32;
            // When maxEntries is 0, any nonzero encoded value fails here, before anything divides
            // by it.
            if (encoded > 2 * maxEntries) {
                throw new ProtocolException(0x200, "QPACK: invalid Required Insert Count " + encoded);
            }
            long maxValue = this.insertCount + maxEntries;
            required = maxValue / (2 * maxEntries) * (2 * maxEntries) + encoded - 1;
            required -= required > maxValue ? 2 * maxEntries : 0;
        }
        int b = in.read();
        // Delta Base has a sign bit and a 7-bit prefix: with required 11, sign 1 and delta 2, base
        // is 11 - 2 - 1 = 8.
        long delta = readInt(in, b, 7);
        long base = (b & 0x80) == 0 ? required + delta : required - delta - 1;
        if (required > this.insertCount) {
            // With maxBlockedStreams at its default of 0, every block that would wait fails here
            // at once.
            if (this.blockedStreams >= this.maxBlockedStreams) {
                throw new ProtocolException(0x200, "QPACK: more than " + this.maxBlockedStreams + " blocked streams");
            }
            ++this.blockedStreams;
            try {
                while (required > this.insertCount) {
                    // wait releases the monitor so that processEncoderInstructions can insert; its
                    // notifyAll wakes every waiter, and each one rechecks its own count.
                    this.wait();
                }
            } catch (InterruptedException e) {
                throw new ProtocolException(e, 0x200, "QPACK: interrupted while blocked");
            } finally {
                // Runs on success and on interrupt alike, so blockedStreams always drops back.
                --this.blockedStreams;
            }
        }
        while (in.remaining() > 0) {
            b = in.read();
            String[] field;
            if ((b & 0x80) != 0) {
                // Indexed field line: T (0x40) selects the static table; otherwise the index
                // counts back from base, so with base 8 index 0 is absolute 7.
                long index = readInt(in, b, 6);
                field = (b & 0x40) != 0 ? STATIC_TABLE[(int)index] : this.entry(base - 1 - index);
            } else if ((b & 0xf0) == 0x10) {
                // Indexed field line with post-base index (0001 pattern): absolute index base +
                // index.
                field = this.entry(base + readInt(in, b, 4));
            } else {
                String name;
                if ((b & 0x40) != 0) {
                    // Literal with name reference: T is 0x10, the index takes 4 bits, and the N
                    // bit is not used.
                    long index = readInt(in, b, 4);
                    name = ((b & 0x10) != 0 ? STATIC_TABLE[(int)index] : this.entry(base - 1 - index))[0];
                } else {
                    // With 0x20 set, a literal name whose H flag is 0x08 and whose length takes 3
                    // bits; otherwise a post-base name reference at absolute base + index.
                    name = (b & 0x20) != 0 ? readString(in, b, 3) : this.entry(base + readInt(in, b, 3))[0];
                }
                // The value literal comes last in every literal form, with its H flag at 0x80 and
                // a 7-bit length.
                field = new String[]{name, readString(in, in.read(), 7)};
            }
            // Name then value, the same flat layout that encodeHeaders reads.
            headers.add(field[0]);
            headers.add(field[1]);
        }
        if (required > 0) {
            HeaderBuffer ack = new HeaderBuffer();
            // Section Acknowledgment (0x80 pattern, 7-bit stream id), sent only for blocks that
            // used the dynamic table.
            ack.writeInt(0x80, 7, streamId);
            decoderStream.write(ack.toByteArray(), 0, ack.size());
        }
    }

    /**
     * Applies and removes the whole instructions of the peer's encoder stream, keeping an
     * incomplete one for the next chunk, and acknowledges inserts with an Insert Count Increment.
     */
    public synchronized void processEncoderInstructions(ReadBuffer in, ReadBuffer decoderStream) {
        // Inserts counted from here go out as one Insert Count Increment after the loop.
        long before = this.insertCount;
        try {
            while (in.remaining() > 0) {
                int b = in.read();
                if ((b & 0x80) != 0) {
                    // Insert with name reference: T (0x40) selects the static table; otherwise a
                    // relative index from the newest entry, so with insertCount 5, index 0 is
                    // absolute 4.
                    long index = readInt(in, b, 6);
                    String name = ((b & 0x40) != 0 ? STATIC_TABLE[(int)index] : this.entry(this.insertCount - 1 - index))[0];
                    this.insert(name, readString(in, in.read(), 7));
                } else if ((b & 0x40) != 0) {
                    // Insert with literal name: H is 0x20 and the length takes 5 bits.
                    String name = readString(in, b, 5);
                    this.insert(name, readString(in, in.read(), 7));
                } else if ((b & 0x20) != 0) {
                    // Set Dynamic Table Capacity; evict(0) drops entries until tableSize fits the
                    // new value.
                    this.capacity = readInt(in, b, 5);
                    this.evict(0);
                } else {
                    // Duplicate: re-inserts an existing entry found by the same relative index.
                    String[] field = this.entry(this.insertCount - 1 - readInt(in, b, 5));
                    this.insert(field[0], field[1]);
                }
                // Removes the finished instruction's bytes before the next one is read, so the
                // rewind below restores only the unfinished one.
                in.compact();
            }
        } catch (BufferUnderflowException e) {
            // An instruction cut off at the end of the chunk changes no state, since each one
            // updates the table only after all its reads finish.
            in.rewind();
        }
        if (this.insertCount > before) {
            HeaderBuffer increment = new HeaderBuffer();
            // Insert Count Increment (00 pattern, 6-bit prefix) by the number of inserts made in
            // this call, e.g. 3 after three inserts.
            increment.writeInt(0, 6, this.insertCount - before);
            decoderStream.write(increment.toByteArray(), 0, increment.size());
            // Wakes the decodeHeaders calls blocked on insertCount.
            this.notifyAll();
        }
    }

    /**
     * Logs and removes the peer's decoder instructions; as our encoder inserts nothing, they
     * change nothing here.
     */
    public synchronized void processDecoderInstructions(ReadBuffer in) {
        try {
            while (in.remaining() > 0) {
                int b = in.read();
                String kind = (b & 0x80) != 0 ? "Section Ack, stream " : (b & 0x40) != 0 ? "Stream Cancel, stream " : "Insert Count Increment ";
                // Section Acknowledgment has a 7-bit stream id; Stream Cancellation and Insert
                // Count Increment have 6-bit prefixes.
                this.client.log(3, "QPACK peer decoder: " + kind + readInt(in, b, (b & 0x80) != 0 ? 7 : 6), "Info");
                in.compact();
            }
        } catch (BufferUnderflowException e) {
            in.rewind();
        }
    }

    private String[] entry(long absoluteIndex) {
        // Absolute index to Vector position: after 3 evictions, absolute 5 is element 2.
        return (String[])this.dynamicTable.get((int)(absoluteIndex - this.dropped));
    }

    private void insert(String name, String value) {
        String[] field = new String[]{name, value};
        // Evicts first, so that the new entry fits under capacity with what remains.
        this.evict(size(field));
        this.dynamicTable.add(field);
        this.tableSize += size(field);
        // Logs the absolute index the entry received, then advances insertCount.
        this.client.log(3, "QPACK insert " + this.insertCount++ + ": " + name + ": " + value, "Info");
    }

    /**
     * Drops the oldest entries until room more bytes fit.
     */
    private void evict(long room) {
        // With capacity 100, tableSize 80 and room 37, 117 exceeds 100, so the oldest entries go
        // until the total fits; each drop advances dropped, which keeps absolute indexes stable.
        while (this.tableSize + room > this.capacity && !this.dynamicTable.isEmpty()) {
            this.tableSize -= size((String[])this.dynamicTable.remove(0));
            ++this.dropped;
        }
    }

    private static long size(String[] field) {
        // Entry size: UTF-8 name and value lengths plus 32, so "x-id" with "7" is 4 + 1 + 32 = 37.
        return field[0].getBytes(StandardCharsets.UTF_8).length + field[1].getBytes(StandardCharsets.UTF_8).length + 32;
    }

    /**
     * A prefixed integer; its first byte, already read, holds it in the low prefixBits.
     */
    private static long readInt(ReadBuffer in, int first, int prefixBits) {
        // max is the all-ones prefix; any smaller value fits in the prefix alone.
        long max = (1 << prefixBits) - 1;
        long value = first & max;
        // Continuation bytes carry 7 bits each, least significant first, while their top bit is
        // set. With prefix 5, first byte 0x1f, then 0x9a and 0x0a, the value is 31 + 26 + (10 <<
        // 7) = 1337.
        if (value == max) {
            int b;
            int shift = 0;
            do {
                b = in.read();
                value += (long)(b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        return value;
    }

    /**
     * A string literal whose H flag is the bit above its length's prefix.
     */
    private static String readString(ReadBuffer in, int first, int prefixBits) {
        // With a 7-bit prefix the H flag is 0x80; with a 3-bit prefix it is 0x08.
        boolean huffman = (first & (1 << prefixBits)) != 0;
        byte[] bytes = in.read((int)readInt(in, first, prefixBits));
        if (huffman) {
            ReadBuffer out = new ReadBuffer();
            int code = 0;
            int firstCode = 0;
            int index = 0;
            int len = 0;
            // Canonical decoding, one bit at a time: code holds the bits read since the last
            // symbol, firstCode is the first code of the current length, and index is how many
            // symbols have shorter codes. When code falls within the count codes of length len,
            // the symbol is HUFFMAN_SYMBOLS[index + code - firstCode]; otherwise decoding moves on
            // to the next length, whose first code is (firstCode + count) << 1.
            for (int i = 0; i < bytes.length * 8; ++i) {
                code |= (bytes[i >> 3] >> (7 - (i & 7))) & 1;
                // ++len starts at 1; lengths below 5 have a count of 0, so those bits only shift.
                int count = HUFFMAN_COUNTS[++len];
                if (code - firstCode < count) {
                    out.write(HUFFMAN_SYMBOLS[index + code - firstCode]);
                    code = firstCode = index = len = 0;
                } else {
                    index += count;
                    firstCode = (firstCode + count) << 1;
                    code <<= 1;
                }
            }
            // The padding (under 8 one bits) is left in code.
            bytes = out.toByteArray();
        }
        return StringUtils.decode(8, bytes, 0, bytes.length, true);
    }
}
