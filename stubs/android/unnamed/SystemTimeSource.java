// Stands in for Fabric's SystemCurrentTimeProvider, which FilesManagerProvider hands to the
// FilesManager. Nothing calls it here, so it has no members.
package unnamed;

public class SystemTimeSource {
}
