package unnamed;

// Stands in for Answers' SessionEventTransform, which FilesManagerProvider hands to the FilesManager.
// Nothing calls it here, so it has no members.
public class AnalyticsFileNamer {
}
