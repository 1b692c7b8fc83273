package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to FetchPermits / FetchFinishedPermit: a status, the permits changed since the time
 * sent, and the fetch info (the new fetch time and the user it was fetched for).
 */
public class PermitResponse implements Serializable {
    @KeyName("STATUS")
    private StatusResponse structureResponse;
    @KeyName("PERMITS")
    private List<BerthOperation> permits;
    @KeyName("INFO")
    private Info info;

    public StatusResponse getStructureResponse() {
        return structureResponse;
    }

    public List<BerthOperation> getPermits() {
        return permits;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        @KeyName("LASTFETCHTIMESTAMP")
        private String lastFetchTimeStamp;
        @KeyName("FETCHKEY")
        private String fetchKey;

        public String getLastFetchTimeStamp() {
            return lastFetchTimeStamp;
        }

        public String getFetchKey() {
            return fetchKey;
        }
    }
}
