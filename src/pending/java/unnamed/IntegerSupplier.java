package unnamed;

public final class IntegerSupplier implements ValueFactory<Integer> {
  /**
   * Single shared instance; the class holds no state.
   */
  private static final IntegerSupplier INSTANCE = new IntegerSupplier();

  public static IntegerSupplier getInstance() {
    return INSTANCE;
  }

  public static int getValue() {
    // Reads IntegerSource on each call; nothing is cached.
    return IntegerSource.getValue();
  }

  @Override
  public Integer get() {
    return getValue();
  }
}
