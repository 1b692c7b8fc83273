/*
 * Carries one analytics event: its name, priority, network type, timestamp, uptime and a
 * string-to-string parameter map. Builders from builder() or toBuilder() collect the fields, and
 * build() yields the event. The typed put methods store numbers as decimal text, which the typed
 * getters parse back, with defaults for missing keys.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EventData {

    public static EventData.Builder builder() {

        EventData.Builder builder =  new EventDataImpl.Builder();

        // Seeds an empty mutable map so the put methods have somewhere to write before any other
        // setter runs.
        builder.setParams(new HashMap<String, String>());
        return builder;
    }

    public
    abstract String getEventName();

    public
    abstract Integer getPriority();

    public
    abstract NetworkType getNetwork();

    public
    final String getString(String key) {

        String value = getParamsMap().get(key);

        // A missing key and a key stored with a null value both read as the empty string.
        return (value == null) ? "" : value;
    }

    /**
     * Returns the value of the integer param associated with the specified key.
     *
     * @param key The key whose associated integer value to return.
     * @return The value associated with {@code key}.
     */
    public final int getInt(String key) {
        String value = getParamsMap().get(key);
        // Missing keys give 0. Present text is parsed, so putInt("n", 42) reads back as 42, and
        // text that is not a decimal int throws NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }


    public final long getLong(String key) {

        String value = getParamsMap().get(key);

        return (value == null) ? 0L : Long.valueOf(value);
    }


    public abstract long getTimestamp();


    public abstract long getUptime();

    public final Map<String, String> getParams() {

        // Callers get a read-only view of the map; changes go only through a builder.
        return Collections.unmodifiableMap(getParamsMap());
    }

    protected abstract Map<String, String> getParamsMap();


    public Builder toBuilder() {

        EventData.Builder builder =  new EventDataImpl.Builder();

        builder.setEventName(getEventName());

        builder.setPriority(getPriority());

        builder.setNetwork(getNetwork());

        builder.setTimestamp(getTimestamp());

        builder.setUptime(getUptime());

        // The params are copied, so changes made through the new builder leave this event's map as
        // it was.
        builder.setParams(new HashMap<>(getParamsMap()));

        return builder;
    }

    public abstract static class Builder {


        public final Builder put(String key, String value) {

            getParams().put(key, value);

            return this;
        }


        public final Builder putLong(String key, long value) {

            getParams().put(key, String.valueOf(value));

            return this;
        }


        public final Builder putInt(String key, int value) {

            getParams().put(key, String.valueOf(value));

            return this;
        }



        protected abstract Map<String, String> getParams();

        public abstract Builder setEventName(String eventName);

        public abstract Builder setPriority(Integer priority);

        public abstract Builder setNetwork(NetworkType networkType);

        public abstract Builder setTimestamp(long l);

        public abstract Builder setUptime(long l);

        protected abstract Builder setParams(Map<String, String> params);

        public abstract EventData build();

    }
}
