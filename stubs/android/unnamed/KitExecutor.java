// Stands in for Fabric's InitializationTask: runs a kit's initialization on an executor and reports
// the result to the kit and to its callback. A kit whose shouldInitialize() is false is cancelled.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

public class KitExecutor<Result> {
    private final Kit<Result> kit;
    private final Collection<KitDependency> dependencies = new ArrayList<>();

    public KitExecutor(Kit<Result> kit) {
        this.kit = kit;
    }

    public Collection<KitDependency> getDependencies() {
        return dependencies;
    }

    public void executeOnExecutor(ExecutorService executor, Void... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!kit.shouldInitialize()) {
                    kit.onFailure(null);
                    kit.callback.onFailure(new Exception(kit.getIdentifier() + " Initialization was cancelled"));
                    return;
                }
                Result result = kit.doInBackground();
                kit.onSuccess(result);
                kit.callback.onSuccess(result);
            }
        });
    }
}
