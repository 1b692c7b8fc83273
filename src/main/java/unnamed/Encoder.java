/*
 * Contract for turning one value of type T into bytes, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encoder<T> {
    byte[] encode(T entity) throws IOException;
}
