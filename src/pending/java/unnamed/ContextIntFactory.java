package unnamed;

import android.content.Context;

public final class ContextIntFactory implements ValueFactory<ContextIntHolder> {
  private final ValueProvider<Context> contextProvider;
  private final ValueProvider<Integer> intProvider;

  public ContextIntFactory(ValueProvider<Context> contextProvider, ValueProvider<Integer> intProvider) {
    this.contextProvider = contextProvider;
    this.intProvider = intProvider;
  }

  public static ContextIntFactory create(ValueProvider<Context> contextProvider, ValueProvider<Integer> intProvider) {
    return new ContextIntFactory(contextProvider, intProvider);
  }

  /**
   * Both providers are queried on each call, so every call builds a new holder.
   */
  @Override
  public ContextIntHolder get() {
    // Unboxing throws NullPointerException if intProvider returns null.
    return new ContextIntHolder(contextProvider.get(), intProvider.get().intValue());
  }
}
