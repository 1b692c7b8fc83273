// Stands in for Fabric's DeviceIdentifierProvider: a kit that reports device identifiers.
package unnamed;

import java.util.Map;

public interface IdentifierSource {
    Map<IdentityProvider.IdType, String> getIdentifiers();
}
