package o;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app's settings, read at class initialization from the class-path file o/settings.properties:
 * keys "setting.X" fill the settings map \u02ce (X to value), keys "title.X" fill the page-title map
 * \u02cb (tab name X to its title). Callers look both maps up by reflection.
 */
public final class \u02c9 {
    public static final Map<String, Object> \u02ce = new HashMap<>();
    public static final Map<String, CharSequence> \u02cb = new HashMap<>();

    static {
        Properties settings = new Properties();
        try (InputStream in = \u02c9.class.getResourceAsStream("settings.properties")) {
            if (in != null) {
                settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("setting.")) {
                \u02ce.put(key.substring(8), settings.getProperty(key));
            } else if (key.startsWith("title.")) {
                \u02cb.put(key.substring(6), settings.getProperty(key));
            }
        }
    }

    private \u02c9() {
    }
}
