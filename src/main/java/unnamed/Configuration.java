package unnamed;

import java.io.Serializable;

/**
 * The CONFIGURATIONS part of a login reply: the services the user may open and the data periods.
 */
public class Configuration implements Serializable {
    @KeyName("ENABLED_SERVICES")
    private String enabledServices;
    @KeyName("ARCHIVED_DATA_PERIOD")
    private String archivedDataPeriod;
    @KeyName("ONROAD_BERTH_OP_DATA_PERIOD")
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
