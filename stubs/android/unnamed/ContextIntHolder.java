// Stands in for datatransport's SchemaManager (package-private there): it is built from a Context
// and the event store's schema version, and keeps both.
package unnamed;

import android.content.Context;

public class ContextIntHolder {
    final Context context;
    final int schemaVersion;

    public ContextIntHolder(Context context, int schemaVersion) {
        this.context = context;
        this.schemaVersion = schemaVersion;
    }
}
