/*
 * Exposes a single getter that returns a KitIdentifier for the SDK.
 */
package unnamed;

public interface SdkInfoProvider {
    KitIdentifier getSdkInfo();
}
