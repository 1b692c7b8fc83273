// Stands in for AutoValue's generated AutoValue_EventInternal (datatransport): the value class behind
// EventData and its Builder. Priority may be null; build() refuses an event missing any other part.
package unnamed;

import java.util.Map;

/**
 * Unlike the AutoValue class, which generates equals, hashCode and toString over every property,
 * this stub defines none of them, so two events built from equal parts are not equal and print
 * only as object identities.
 */
final class EventDataImpl extends EventData {
    private final String eventName;
    private final Integer priority;
    private final NetworkType network;
    private final long timestamp;
    private final long uptime;
    private final Map<String, String> paramsMap;

    private EventDataImpl(String eventName, Integer priority, NetworkType network, long timestamp,
                          long uptime, Map<String, String> paramsMap) {
        this.eventName = eventName;
        this.priority = priority;
        this.network = network;
        this.timestamp = timestamp;
        this.uptime = uptime;
        this.paramsMap = paramsMap;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public NetworkType getNetwork() {
        return network;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getUptime() {
        return uptime;
    }

    @Override
    protected Map<String, String> getParamsMap() {
        return paramsMap;
    }

    static final class Builder extends EventData.Builder {
        private String eventName;
        private Integer priority;
        private NetworkType network;
        private Long timestamp;
        private Long uptime;
        private Map<String, String> params;

        Builder() {
        }

        @Override
        public EventData.Builder setEventName(String eventName) {
            if (eventName == null) throw new NullPointerException("Null eventName");
            this.eventName = eventName;
            return this;
        }

        @Override
        public EventData.Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public EventData.Builder setNetwork(NetworkType network) {
            if (network == null) throw new NullPointerException("Null network");
            this.network = network;
            return this;
        }

        @Override
        public EventData.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public EventData.Builder setUptime(long uptime) {
            this.uptime = uptime;
            return this;
        }

        @Override
        protected Map<String, String> getParams() {
            if (params == null) throw new IllegalStateException("Property \"params\" has not been set");
            return params;
        }

        @Override
        protected EventData.Builder setParams(Map<String, String> params) {
            if (params == null) throw new NullPointerException("Null params");
            this.params = params;
            return this;
        }

        @Override
        public EventData build() {
            String missing = "";
            if (eventName == null) missing += " eventName";
            if (network == null) missing += " network";
            if (timestamp == null) missing += " timestamp";
            if (uptime == null) missing += " uptime";
            if (params == null) missing += " params";
            if (!missing.isEmpty()) throw new IllegalStateException("Missing required properties:" + missing);
            return new EventDataImpl(eventName, priority, network, timestamp, uptime, params);
        }
    }
}
