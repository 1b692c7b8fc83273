// Stands in for Fabric's AbstractValueCache: a value cache that loads its value from and stores it
// into a Context. The child cache that it is given is not used here.
package unnamed;

import android.content.Context;

public abstract class ValueProvider<T> {
    public ValueProvider(ValueCallback<T> childCache) {
    }

    protected abstract T load(Context context);

    protected abstract void store(Context context, T value);
}
