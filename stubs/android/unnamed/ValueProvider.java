// Stands in for Fabric's AbstractValueCache: a value cache that loads its value from and stores it
// into a Context, in front of an optional child cache.
package unnamed;

import android.content.Context;

public abstract class ValueProvider<T> {
    private final ValueCallback<T> childCache;

    public ValueProvider(ValueCallback<T> childCache) {
        this.childCache = childCache;
    }

    protected abstract T load(Context context);

    protected abstract void store(Context context, T value);
}
