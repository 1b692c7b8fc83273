package unnamed;

import com.google.gson.Gson;

/**
 * Gson that takes each field's JSON name from its @SerializedName, or else the field's own name. The
 * app's stored objects and the server replies (through ApiHelper) both go through it.
 */
public class JsonConverter {
    static final Gson GSON = new Gson();

    public String toJson(Object src) {
        return GSON.toJson(src);
    }

    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Class<?> type) {
        return (T) GSON.fromJson(json, type);
    }
}
