// Stands in for the payload slot of datatransport's EventInternal (EncodedPayload there), which
// EventData calls its network. Nothing reads it, so it has no members.
package unnamed;

public final class NetworkType {
}
