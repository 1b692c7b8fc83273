package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson that takes each field's JSON name from its @KeyName, or else the field's own name. The
 * app's stored objects and the server replies (through ApiHelper) both go through it.
 */
public class JsonConverter {
    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        KeyName key = field.getAnnotation(KeyName.class);
        return key != null ? key.value() : field.getName();
    }).create();

    public String toJson(Object src) {
        return GSON.toJson(src);
    }

    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Class<?> type) {
        return (T) GSON.fromJson(json, type);
    }
}
