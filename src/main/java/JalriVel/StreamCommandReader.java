package JalriVel;

import cdata.jdbc.singlestore.SingleStoreDriverMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Runs each line read from a stream, up to its end, as one command line of the program.
 */
public class StreamCommandReader {
    private BufferedReader reader;

    public void open(Reader in) {
        reader = new BufferedReader(in);
    }

    /**
     * Each line's words go to the program's entry, so a line is handled exactly as those words
     * on the command line: a failing line ends the program with its error and exit status.
     */
    public void run() throws IOException {
        for (String line; (line = reader.readLine()) != null; ) {
            SingleStoreDriverMain.main(StringUtils.split(line, " "));
        }
    }
}
