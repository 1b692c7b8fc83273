// Stands in for Fabric's IdManager, which a kit is given at init; IdType stands in for its
// DeviceIdentifierType, the key of a kit's identifier map.
package unnamed;

public class IdentityProvider {
    public enum IdType {
        ANDROID_ID
    }
}
