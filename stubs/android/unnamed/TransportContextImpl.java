// Stands in for AutoValue's generated AutoValue_TransportContext (datatransport runtime): the value
// class behind TransportContext and its Builder. Extras may be null; build() refuses a context
// without a backend name or priority.
package unnamed;

import com.google.android.datatransport.Priority;

/**
 * Unlike the AutoValue class, which generates equals, hashCode and toString and compares extras
 * with Arrays.equals, this stub defines none of them, so two contexts with equal parts are not
 * equal.
 */
final class TransportContextImpl extends TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    private TransportContextImpl(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    static final class Builder extends TransportContext.Builder {
        private String backendName;
        private byte[] extras;
        private Priority priority;

        Builder() {
        }

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            if (backendName == null) throw new NullPointerException("Null backendName");
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            if (priority == null) throw new NullPointerException("Null priority");
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            String missing = "";
            if (backendName == null) missing += " backendName";
            if (priority == null) missing += " priority";
            if (!missing.isEmpty()) throw new IllegalStateException("Missing required properties:" + missing);
            return new TransportContextImpl(backendName, extras, priority);
        }
    }
}
