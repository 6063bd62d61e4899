package JalriVel;

/**
 * The driver program's options, for the usage text.
 */
public class DriverCommands {
    /**
     * One line per option, saying what it does.
     */
    public String getUsage() {
        return "Usage: java -jar singlestore-jdbc-23.0.8771.jar [option]\n"
                + "  (none)        open the launcher window\n"
                + "  " + CommandLineTool.VERSION_OPTION + "      print the version banner\n"
                + "  " + CommandLineTool.PRODUCT_INFO_OPTION + "  print the build number, SKU and help address\n"
                + "  " + CommandLineTool.NODE_ID_OPTION + "       print the host name and its node id\n"
                + "  " + CommandLineTool.STDIN_OPTION + "        run each line of standard input as a command line\n"
                + "  " + CommandLineTool.HELP_OPTION + "         print this text\n";
    }
}
