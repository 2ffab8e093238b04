/*
 * Builds one Gson with a custom Date adapter and wraps it in helpers for objects, beans and lists.
 */
package cn.evmerix.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The shared Gson. Dates are read from ISO-8601 text, epoch millis or Gson's default text, and
 * written as ISO-8601 (UTC).
 */
public class GsonUtil {

    public static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, clazz);
    }

    /**
     * type must be the full generic list type, such as one from a Gson TypeToken, for the elements
     * to be built as T.
     */
    public static <T> List<T> jsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static class DateAdapter extends TypeAdapter<Date> {
        // Gson's own Date adapter reads its default text and ISO-8601
        public TypeAdapter<Date> textAdapter = new Gson().getAdapter(Date.class);

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // A new formatter is made on each call because SimpleDateFormat is not thread safe.
            // The literal Z holds only because the zone is set to UTC on the next line.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.value(format.format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON number is taken as epoch milliseconds, so 0 gives the start of 1970 UTC.
            // Every other token goes to Gson's own adapter.
            if (in.peek() == JsonToken.NUMBER) return new Date(in.nextLong());
            return textAdapter.read(in);
        }
    }
}
