package unnamed;

import android.util.Base64;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {

  /** Returns the backend name. */
  public abstract String getBackendName();

  /** Returns the extra bytes, or {@code null}. */
  public abstract byte[] getExtras();

  /** Returns the priority. */
  public abstract Priority getPriority();

  /** Returns a builder instance with the default priority. */
  public static Builder builder() {
    // Builders start at DEFAULT priority, so callers need not set one.
    return new TransportContextImpl.Builder().setPriority(Priority.DEFAULT);
  }

  /** Creates a new {@link TransportContext} with the specified priority. */
  public TransportContext withPriority(Priority priority) {
    // Builds a new instance with the same name and extras; this one is left unchanged.
    return builder()
        .setBackendName(getBackendName())
        .setPriority(priority)
        .setExtras(getExtras())
        .build();
  }

  @Override
  public final String toString() {
    // Extras are Base64 encoded with NO_WRAP to keep the text on one line; null extras print as an
    // empty string.
    return String.format(
        "TransportContext(%s, %s, %s)",
        getBackendName(),
        getPriority(),
        getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
  }

  /** A builder for {@link TransportContext}s. */
  public abstract static class Builder {

    /** Sets the backend name. */
    public abstract Builder setBackendName(String backendName);

    /** Sets the priority. */
    public abstract Builder setPriority(Priority priority);

    /** Sets the extra bytes. */
    public abstract Builder setExtras(byte[] bytes);

    /** Builds the {@link TransportContext} */
    public abstract TransportContext build();
  }
}
