/*
 * A kit whose background initialization only logs a debug message and reports success as true. It
 * exposes no identifiers, returning an immutable empty map, and reports fixed identifier and
 * version strings.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class BetaKit extends Kit<Boolean> implements IdentifierSource {

    @Override
    public Map<IdentityProvider.IdType, String> getIdentifiers() {
        return Collections.emptyMap();
    }

    @Override
    protected Boolean doInBackground() {
        AppInfo.getLogger().debug("Beta", "Beta kit initializing...");
        return true;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "1.2.10.27";
    }
}
