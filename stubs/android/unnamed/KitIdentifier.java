// Stands in for Fabric's KitInfo, which an SdkInfoProvider returns. Nothing reads it, so it has no
// members.
package unnamed;

public class KitIdentifier {
}
