// Stands in for Fabric's ValueCache: the cache a ValueProvider hands on to when it holds no value.
package unnamed;

public interface ValueCallback<T> {
}
