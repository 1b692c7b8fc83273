package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CONFIGURATIONS part of a login reply: the services the user may open and the data periods.
 */
public class Configuration implements Serializable {
    @SerializedName("ENABLED_SERVICES")
    private String enabledServices;
    @SerializedName("ARCHIVED_DATA_PERIOD")
    private String archivedDataPeriod;
    @SerializedName("ONROAD_BERTH_OP_DATA_PERIOD")
    private String onroadBerthOpDataPeriod;

    public String getEnabledServices() {
        return enabledServices;
    }

    public String getArchivedDataPeriod() {
        return archivedDataPeriod;
    }

    public String getOnroadBerthOpDataPeriod() {
        return onroadBerthOpDataPeriod;
    }
}
