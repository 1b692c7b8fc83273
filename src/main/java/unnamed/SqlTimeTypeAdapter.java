/*
 * A Gson adapter that converts java.sql.Time to and from 12-hour "hh:mm:ss a" strings, with JSON
 * null mapping to Java null both ways. FACTORY offers the adapter only for Time.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // For any other type the factory returns null, which lets Gson look for another
            // factory; the unchecked cast holds because the raw type is Time.
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so both read and write are synchronized on the instance
     * that owns this field. The AM/PM marker follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // Only time fields are parsed, so the date part comes from the epoch in the default
            // time zone. For example, "03:15:00 PM" becomes 15:15:00 on 1 January 1970.
            return new Time(this.format.parse(in.nextString()).getTime());
        } catch (ParseException e) {
            // Unparseable text is reported as Gson's JsonSyntaxException, with the ParseException
            // as its cause.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        out.value(value == null ? null : this.format.format(value));
    }
}
