package JalriVel;

import java.util.List;

/**
 * The words given on the command line.
 */
public class ParsedArguments {
    final List<String> words;

    ParsedArguments(List<String> words) {
        this.words = words;
    }

    public boolean has(String option) {
        return words.contains(option);
    }
}
