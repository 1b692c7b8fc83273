// Stands in for Answers' SessionAnalyticsFilesManager: it holds the parts FilesManagerProvider builds
// it from, the event store above all.
package unnamed;

import android.content.Context;

public class FilesManager {
    final Context context;
    final AnalyticsFileNamer fileNamer;
    final SystemTimeSource timeSource;
    final AnalyticsQueue eventStorage;

    public FilesManager(Context context, AnalyticsFileNamer fileNamer, SystemTimeSource timeSource, AnalyticsQueue eventStorage) {
        this.context = context;
        this.fileNamer = fileNamer;
        this.timeSource = timeSource;
        this.eventStorage = eventStorage;
    }
}
