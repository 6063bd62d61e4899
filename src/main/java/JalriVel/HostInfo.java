package JalriVel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * This machine's host name, and the node id computed from a host name.
 */
public class HostInfo {
    public static String getHostName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }

    /**
     * The CRC-32 of the name's UTF-8 bytes as 8 hex digits: the same name always gives the same id.
     */
    public static String getNodeId(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        return String.format("%08X", crc.getValue());
    }
}
