/*
 * Declares a two-way result callback for a value of type T. It also holds NO_OP, one shared
 * raw-typed instance that ignores both outcomes.
 */
package unnamed;

public interface Callback<T> {
    public static final Callback NO_OP = new NoOpCallback();

    /**
     * The private constructor leaves NO_OP as the only instance, so callers with nothing to handle
     * can pass it.
     */
    public static class NoOpCallback implements Callback<Object> {
        private NoOpCallback() {
        }

        @Override
        public void onSuccess(Object ignored) {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    void onFailure(Exception exc);

    void onSuccess(T obj);
}
