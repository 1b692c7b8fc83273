/*
 * A singleton Dagger factory that supplies the event store's schema version as a boxed Integer.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import dagger.internal.Factory;

public final class IntegerSupplier implements Factory<Integer> {
  /**
   * There is one shared instance, and getInstance hands it out, because the factory holds no
   * state.
   */
  private static final IntegerSupplier INSTANCE = new IntegerSupplier();

  public static IntegerSupplier getInstance() {
    return INSTANCE;
  }

  public static int getValue() {
    // Reads the schema version on each call; nothing is cached.
    return EventStoreModule_SchemaVersionFactory.schemaVersion();
  }

  @Override
  public Integer get() {
    return getValue();
  }
}
