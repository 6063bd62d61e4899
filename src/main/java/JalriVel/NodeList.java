package JalriVel;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * A list of SQL tree nodes, written as their SQL texts separated by commas.
 */
public class NodeList<T extends SqlNode> extends ArrayList<T> {
    @Override
    public String toString() {
        return stream().map(String::valueOf).collect(Collectors.joining(", "));
    }
}
