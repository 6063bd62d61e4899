package JalriVel;

import java.util.Arrays;

/**
 * The command line's options: reads the words given, and handles those that the program's own
 * branches leave over.
 */
public class CommandLineTool {
    public static final String NODE_ID_OPTION = "-nodeid";
    public static final String PRODUCT_INFO_OPTION = "-productinfo";
    public static final String VERSION_OPTION = "-version";
    public static final String STDIN_OPTION = "-stdin";
    public static final String HELP_OPTION = "-help";

    public static ParsedArguments parse(String[] args) {
        return new ParsedArguments(Arrays.asList(args));
    }

    /**
     * Prints the title and the usage text for the help option; any other word is an unknown option.
     */
    public static void run(DriverCommands commands, ParsedArguments arguments, String title) {
        for (String word : arguments.words) {
            if (!HELP_OPTION.equals(word)) {
                throw new IllegalArgumentException("Unknown option: " + word);
            }
        }
        System.out.println(title);
        System.out.print(commands.getUsage());
    }
}
