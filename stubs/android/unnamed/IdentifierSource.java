package unnamed;

import java.util.Map;

// Stands in for Fabric's DeviceIdentifierProvider: a kit that reports device identifiers.
public interface IdentifierSource {
    Map<IdentityProvider.IdType, String> getIdentifiers();
}
