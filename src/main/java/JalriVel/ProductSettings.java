package JalriVel;

import java.util.ResourceBundle;

/**
 * The build's settings (SKU, HelpURL), read from the settings resource shipped in the jar.
 */
public class ProductSettings {
    public static String get(String key) {
        return ResourceBundle.getBundle("JalriVel.settings").getString(key);
    }
}
