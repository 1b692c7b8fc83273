package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to FetchPermits / FetchFinishedPermit: a status, the permits changed since the time
 * sent, and the fetch info (the new fetch time and the user it was fetched for).
 */
public class PermitResponse implements Serializable {
    @SerializedName("STATUS")
    private StatusResponse structureResponse;
    @SerializedName("PERMITS")
    private List<BerthOperation> permits;
    @SerializedName("INFO")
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
        @SerializedName("LASTFETCHTIMESTAMP")
        private String lastFetchTimeStamp;
        @SerializedName("FETCHKEY")
        private String fetchKey;

        public String getLastFetchTimeStamp() {
            return lastFetchTimeStamp;
        }

        public String getFetchKey() {
            return fetchKey;
        }
    }
}
