package unnamed;

// Stands in for Fabric's ValueCache: the cache a ValueProvider hands on to when it holds no value.
public interface ValueCallback<T> {
}
