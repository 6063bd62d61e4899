package JalriVel;

/**
 * A request handed to a handler: a command code and its argument.
 */
class Request {
    static final int CANCEL = 0;
    private static final String[] COMMAND_NAMES = {"CANCEL"};

    private final int command;
    private final String argument;

    Request(int command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    int getCommand() {
        return command;
    }

    String getArgument() {
        return argument;
    }

    /**
     * The name of a command code, or the code itself when it has no name.
     */
    static String commandName(int command) {
        return command >= 0 && command < COMMAND_NAMES.length ? COMMAND_NAMES[command] : String.valueOf(command);
    }
}
