/*
 * Loads a UTF-8 properties resource once, in the static initializer, and sorts its keys by prefix
 * into two public maps; keys with neither prefix are dropped.
 */
package o;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** App settings from the class-path file o/settings.properties: "setting.X" keys fill \u02ce, "title.X" keys (tab name to title) fill \u02cb. */
public final class \u02c9 {
    public static final Map<String, Object> \u02ce = new HashMap<>();
    public static final Map<String, CharSequence> \u02cb = new HashMap<>();

    static {
        Properties settings = new Properties();
        try (InputStream in = \u02c9.class.getResourceAsStream("settings.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Wrapping the IOException makes class initialisation fail, so any later use of the
            // class throws instead of seeing empty maps.
            throw new ExceptionInInitializerError(e);
        }
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("setting.")) {
                // 8 is the length of the prefix, so setting.color is stored under color.
                \u02ce.put(key.substring(8), settings.getProperty(key));
            } else if (key.startsWith("title.")) {
                \u02cb.put(key.substring(6), settings.getProperty(key));
            }
        }
    }
}
