// Stand-in for the backend's database and the OSS bucket: in-memory tables loaded from seed.json, objects by key.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

/** Rows refer to each other by id fields (userId, dishId, ...); a test reads them by all, get and where. */
public class Store {
    static final String DIR = "stubs/server/standin/";
    public static final Map<String, List<JsonObject>> tables = new HashMap<>();
    public static final Map<String, byte[]> objects = new HashMap<>();
    static final Map<String, Integer> next = new HashMap<>();
    static JsonObject seed;
    static JsonObject settings;

    /** Back to the seed: tables, ids and stored objects (seed images and firmware files). */
    static synchronized void reset() {
        try {
            if (seed == null) {
                seed = JsonParser.parseReader(new InputStreamReader(new FileInputStream(DIR + "seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            tables.clear();
            next.clear();
            objects.clear();
            for (Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject().deepCopy());
                tables.put(e.getKey(), rows);
            }
            settings = seed.getAsJsonObject("settings");
            images(seed);
            for (JsonObject f : all("firmwares")) {
                byte[] b = new byte[i(f, "size")];
                for (int k = 0; k < b.length; k++) b[k] = (byte) (k * 31 + i(f, "version"));
                // The image starts with its version, big-endian, as the cooker reads it.
                b[0] = (byte) (i(f, "version") >> 8);
                b[1] = (byte) i(f, "version");
                objects.put(s(f, "file"), b);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every seed URL of a PNG under the media origin gets a small solid image, coloured by its key. */
    static void images(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) images(c.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) images(c);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(Req.MEDIA) && e.getAsString().endsWith(".png")) {
            String key = e.getAsString().substring(Req.MEDIA.length());
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, key.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            objects.put(key, out.toByteArray());
        }
    }

    public static List<JsonObject> all(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<>());
        return rows;
    }

    public static JsonObject get(String table, int id) {
        return first(table, "id", id);
    }

    /** Rows whose fields equal the given values, given as field, value, field, value... */
    public static List<JsonObject> where(String table, Object... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject row : all(table)) {
            for (int k = 0; k < fieldValues.length; k += 2) {
                Object v = fieldValues[k + 1];
                JsonPrimitive p = v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v));
                if (!p.equals(row.get((String) fieldValues[k]))) continue rows;
            }
            out.add(row);
        }
        return out;
    }

    public static JsonObject first(String table, Object... fieldValues) {
        List<JsonObject> rows = where(table, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static int nextId(String table) {
        Integer n = next.get(table);
        if (n == null) {
            n = 0;
            for (JsonObject row : all(table)) n = Math.max(n, i(row, "id"));
        }
        next.put(table, ++n);
        return n;
    }

    static JsonObject add(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        all(table).add(row);
        return row;
    }

    static List<JsonObject> sort(List<JsonObject> rows, final String field, final boolean descending) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(d(a, field), d(b, field));
                return descending ? -c : c;
            }
        });
        return out;
    }

    static int i(JsonObject o, String field) {
        return (int) d(o, field);
    }

    static double d(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
