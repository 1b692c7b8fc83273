// Stands in for Fabric's io.fabric.sdk.android.Fabric as the pieces in package unnamed use it: the
// shared logger (getLogger) and the executor that kits initialize on.
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public class AppInfo {
    private static final Logger LOGGER = new LogcatLogger(Log.INFO);

    private final ExecutorService executorService;

    public AppInfo(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
