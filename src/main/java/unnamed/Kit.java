/*
 * Runs one unit of background work, doInBackground, on the executor service taken from AppInfo
 * through a KitExecutor, and orders such units by their declared dependencies. init has to come
 * first, because execute reads appInfo; init stores the AppInfo, callback and IdentityProvider,
 * and wraps the given context with the identifier and data path. dependsOn and compareTo both read
 * the ClassListAnnotation on the runtime class, so sorting places a unit after the units it lists.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable<Kit> {
    Context context;
    IdentityProvider idManager;
    AppInfo appInfo;
    /**
     * Read once per instance from the concrete subclass. It is null when that subclass has no
     * annotation, which is what hasDependsOnAnnotation checks.
     */
    final ClassListAnnotation dependsOnAnnotation = this.getClass().getAnnotation(ClassListAnnotation.class);
    KitExecutor<Result> taskRunner = new KitExecutor<>(this);
    Callback<Result> callback;

    void init(Context c, AppInfo info, Callback<Result> callback, IdentityProvider idManager) {
        this.appInfo = info;
        // getIdentifier and getDataPath run here, before callback and idManager are set, so
        // overrides of them must not rely on those fields.
        this.context = new FabricContext(c, this.getIdentifier(), this.getDataPath());
        this.callback = callback;
        this.idManager = idManager;
    }

    boolean dependsOn(Kit another) {
        if (this.hasDependsOnAnnotation()) {
            Class[] dependsOnClasses = this.dependsOnAnnotation.value();

            for (Class dependsOnClass : dependsOnClasses) {
                // Matches when the other unit's class is the listed class or a subclass or
                // implementer of it.
                if (dependsOnClass.isAssignableFrom(another.getClass())) {
                    return true;
                }
            }
        }

        return false;
    }

    public Context getContext() {
        return this.context;
    }

    protected Collection<KitDependency> getDependencies() {
        return this.taskRunner.getDependencies();
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    protected IdentityProvider getIdManager() {
        return this.idManager;
    }

    public String getDataPath() {
        return ".Fabric" + File.separator + this.getIdentifier();
    }

    protected boolean shouldInitialize() {
        return true;
    }

    protected abstract Result doInBackground();

    public abstract String getVersion();

    public abstract String getIdentifier();

    protected void onSuccess(Result result) {

    }

    protected void onFailure(Result result) {

    }

    boolean hasDependsOnAnnotation() {
        return this.dependsOnAnnotation != null;
    }

    final void execute() {
        this.taskRunner.executeOnExecutor(this.appInfo.getExecutorService(), new Void[]{null});
    }

    @Override
    public int compareTo(Kit another) {
        if (this.dependsOn(another)) {
            return 1;
        } else if (another.dependsOn(this)) {
            return -1;
        } else {
            // When neither lists the other, an annotated unit sorts after an unannotated one.
            if (this.hasDependsOnAnnotation() && !another.hasDependsOnAnnotation()) {
                return 1;
            } else if (!this.hasDependsOnAnnotation() && another.hasDependsOnAnnotation()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
