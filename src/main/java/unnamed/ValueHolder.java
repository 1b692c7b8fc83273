/*
 * Keeps a ValueProvider value in memory: store sets a field and load returns it, ignoring the
 * Context, so nothing persists beyond this object.
 */
package unnamed;

import android.content.Context;

public class ValueHolder<T> extends ValueProvider<T> {
  private T value;

  public ValueHolder() {
    this(null /* callback */);
  }

  @Override
  protected T load(Context context) {
    return value;
  }

  public ValueHolder(ValueCallback<T> callback) {
    super(callback);
  }

  @Override
  protected void store(Context context, T value) {
    this.value = value;
  }
}
