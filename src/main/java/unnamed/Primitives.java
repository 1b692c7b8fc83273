package unnamed;

import com.google.gson.internal.$Gson$Preconditions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utilities for treating Java's primitives consistently with their correct
 * wrapper types.
 */
public final class Primitives {

  /** A map from primitive types to their corresponding wrapper types. */
  private static final Map<Class<?>, Class<?>> primitiveToWrapper;

  static {
    // Capacity 16 holds the nine pairs without a resize, since HashMap at load factor 0.75 grows
    // only past 12 entries.
    Map<Class<?>, Class<?>> primToWrap = new HashMap<Class<?>, Class<?>>(16);
    Map<Class<?>, Class<?>> wrapToPrim = new HashMap<Class<?>, Class<?>>(16);

    add(primToWrap, wrapToPrim, boolean.class, Boolean.class);
    add(primToWrap, wrapToPrim, byte.class, Byte.class);
    add(primToWrap, wrapToPrim, char.class, Character.class);
    add(primToWrap, wrapToPrim, double.class, Double.class);
    add(primToWrap, wrapToPrim, float.class, Float.class);
    add(primToWrap, wrapToPrim, int.class, Integer.class);
    add(primToWrap, wrapToPrim, long.class, Long.class);
    add(primToWrap, wrapToPrim, short.class, Short.class);
    // void is included, so there are nine pairs and isPrimitive(void.class) is true.
    add(primToWrap, wrapToPrim, void.class, Void.class);

    // Read-only view, so nothing outside this block can add or change pairs.
    primitiveToWrapper = Collections.unmodifiableMap(primToWrap);
    Collections.unmodifiableMap(wrapToPrim);
  }

  /**
   * Returns {@code true} if this type is one of the nine primitive-to-wrapper
   * types.
   */
  public static boolean isPrimitive(Type type) {
    // Only Class keys are stored, so other Type kinds such as parameterized types give false.
    // Wrapper classes are not keys, so isPrimitive(Integer.class) is false.
    return primitiveToWrapper.containsKey(type);
  }

  /** Adds the pair of classes (one primitive and one wrapper) to the two caches. */
  private static void add(Map<Class<?>, Class<?>> forward, Map<Class<?>, Class<?>> backward,
      Class<?> key, Class<?> value) {
    // A repeated key would overwrite the earlier pair in each map.
    forward.put(key, value);
    backward.put(value, key);
  }

  /**
   * Returns the corresponding wrapper type of {@code type} if it is a primitive
   * type; otherwise returns {@code type} itself. Idempotent.
   * <pre>
   *     wrap(int.class) == Integer.class
   *     wrap(Integer.class) == Integer.class
   *     wrap(String.class) == String.class
   * </pre>
   */
  @SuppressWarnings("unchecked") // cache guarantees matching types
  public static <T> Class<T> wrap(Class<T> type) {
    // cast is safe: long.class and Long.class are both of type Class<Long>
    $Gson$Preconditions.checkNotNull(type);
    // A null lookup means the type is not a primitive key, wrapper classes included, so the type
    // is returned unchanged.
    Class<T> wrapped = (Class<T>) primitiveToWrapper.get(type);
    return (wrapped == null) ? type : wrapped;
  }
}
