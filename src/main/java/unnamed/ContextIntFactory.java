/*
 * A Dagger factory that builds a new ContextIntHolder on every get() call, taking a Context and an
 * Integer from its two providers at that moment.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextIntFactory implements Factory<ContextIntHolder> {
  private final Provider<Context> contextProvider;
  private final Provider<Integer> intProvider;

  public ContextIntFactory(Provider<Context> contextProvider, Provider<Integer> intProvider) {
    this.contextProvider = contextProvider;
    this.intProvider = intProvider;
  }

  public static ContextIntFactory create(Provider<Context> contextProvider, Provider<Integer> intProvider) {
    return new ContextIntFactory(contextProvider, intProvider);
  }

  @Override
  public ContextIntHolder get() {
    // intValue() unboxes the provided Integer, so a null from intProvider throws
    // NullPointerException here.
    return new ContextIntHolder(contextProvider.get(), intProvider.get().intValue());
  }
}
