/*
 * Drives the command-line entry SingleStoreDriverMain.main in-process, with standard input and
 * output swapped for in-memory streams, and checks what -version, -productinfo, -nodeid, -stdin
 * and -help print. An unknown option ends the process, so those cases run main in a separate JVM
 * on the same class path and check its exit status and merged output.
 */
package cdata.jdbc.singlestore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The command line through the program's entry, with its output captured.
 */
public class SingleStoreDriverMainTest {
    /**
     * System.out and System.in are restored in finally even if main throws, so later tests print
     * normally. Only the platform line separator is turned into "\n", so a literal "\r\n" the
     * program writes stays in the expected strings.
     */
    private static String run(String input, String... args) {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        try {
            SingleStoreDriverMain.main(args);
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return buffer.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void versionPrintsBanner() {
        assertTrue(run("", "-version").contains("(Build: 23.0.8771.0)\r\nCopyright"));
    }

    @Test
    public void productInfoPrintsSettings() {
        assertEquals("8771\r\nSKU: JDBC-STD-23\r\nHelp URL: README.md\n", run("", "-productinfo"));
    }

    @Test
    public void nodeIdPrintsHostAndId() throws Exception {
        String host = InetAddress.getLocalHost().getHostName();
        // \Q and \E quote the host name so its dots are not read as regex. The id is eight
        // upper-case hex digits after a tab.
        assertTrue(run("", "-nodeid").matches("Hostname: \\Q" + host + "\\E\tNodeId: [0-9A-F]{8}\n"));
    }

    @Test
    public void stdinRunsEachLine() {
        // Each line of input runs as its own option, in order.
        String out = run("-productinfo\n-nodeid\n", "-stdin");
        assertTrue(out.startsWith("8771\r\n") && out.contains("\nHostname: "), out);
    }

    @Test
    public void helpPrintsUsageUnderTitle() {
        String out = run("", "-help");
        assertTrue(out.startsWith("CData JDBC Driver For SingleStore 2023\nUsage: "), out);
        for (String option : new String[] {"-version", "-productinfo", "-nodeid", "-stdin", "-help"}) {
            // Each option is listed indented by two spaces and followed by a space.
            assertTrue(out.contains("  " + option + " "), option);
        }
    }

    /**
     * An unknown option ends the process with "Error: ..." and status -1, on the command line
     * and on a line of standard input, where the lines after it are not run.
     */
    @Test
    public void unknownOptionExitsWithError() throws Exception {
        assertEquals("Error: Unknown option: -bogus\n", exec("", "-bogus"));
        assertEquals("Error: Unknown option: -bogus\n", exec("-bogus\n-version\n", "-stdin"));
    }

    /**
     * Builds "java -cp <class path> <main class>" from the running JVM and appends the options.
     * stderr is merged into stdout, and stdin is closed after the input is written so -stdin
     * reaches end of input.
     */
    private static String exec(String input, String... args) throws Exception {
        String[] command = {Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), SingleStoreDriverMain.class.getName()};
        String[] all = new String[command.length + args.length];
        System.arraycopy(command, 0, all, 0, command.length);
        System.arraycopy(args, 0, all, command.length, args.length);
        Process process = new ProcessBuilder(all).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes());
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes()).replace(System.lineSeparator(), "\n");
        // Output is read before waitFor so a full pipe cannot stall the child. An exit status of
        // -1 shows up as 255 when it is cut to 8 bits.
        assertEquals(255, process.waitFor(), out);
        return out;
    }
}
