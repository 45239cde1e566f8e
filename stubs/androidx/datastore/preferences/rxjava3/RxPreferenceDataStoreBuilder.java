// Stand-in for androidx.datastore:datastore-preferences-rxjava3 (RxPreferenceDataStoreBuilder), which is not served.
// Builds an RxDataStore of Preferences kept in files/datastore/<name>.preferences_rx (one typed entry per line:
// type, key, value), read once at build time and rewritten after every update.
package androidx.datastore.preferences.rxjava3;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.rxjava3.RxDataStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RxPreferenceDataStoreBuilder {

    private final File file;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        // The library builder keeps its data in files/datastore/<name>.preferences_pb as a
        // protocol buffer, but this stub writes tab-separated text to a .preferences_rx file
        // instead.
        this.file = new File(new File(context.getFilesDir(), "datastore"), name + ".preferences_rx");
    }

    public RxDataStore<Preferences> build() {
        // The library store reads its file lazily, on first collection. This stub reads it right
        // here, so a read failure throws IllegalStateException from build().
        return new RxDataStore<>(read(), this::write);
    }

    private Preferences read() {
        MutablePreferences prefs = new MutablePreferences();
        if (!file.exists()) return prefs;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 3);
                if (parts.length < 3) continue;
                String key = unescape(parts[1]);
                String value = unescape(parts[2]);
                switch (parts[0]) {
                    case "B": prefs.set(PreferencesKeys.booleanKey(key), Boolean.parseBoolean(value)); break;
                    case "I": prefs.set(PreferencesKeys.intKey(key), Integer.parseInt(value)); break;
                    case "L": prefs.set(PreferencesKeys.longKey(key), Long.parseLong(value)); break;
                    case "F": prefs.set(PreferencesKeys.floatKey(key), Float.parseFloat(value)); break;
                    case "D": prefs.set(PreferencesKeys.doubleKey(key), Double.parseDouble(value)); break;
                    default: prefs.set(PreferencesKeys.stringKey(key), value); break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return prefs.toPreferences();
    }

    private void write(Preferences prefs) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Preferences.Key<?>, Object> entry : prefs.asMap().entrySet()) {
            Object value = entry.getValue();
            String type = value instanceof Boolean ? "B" : value instanceof Integer ? "I" : value instanceof Long ? "L"
                    : value instanceof Float ? "F" : value instanceof Double ? "D" : "S";
            lines.add(type + "\t" + escape(entry.getKey().getName()) + "\t" + escape(String.valueOf(value)));
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
