// Stands in for Answers' SessionEventTransform, which FilesManagerProvider hands to the FilesManager.
// Nothing calls it here, so it has no members.
package unnamed;

public class AnalyticsFileNamer {
}
