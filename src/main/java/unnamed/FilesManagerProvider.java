/*
 * Builds a FilesManager backed by a file-based analytics store in the FileStore's files directory,
 * and refuses to do so on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class FilesManagerProvider {
    final Context context;
    final FileStore fileStore;

    public FilesManagerProvider(Context context, FileStore fileStore) {
        this.context = context;
        this.fileStore = fileStore;
    }

    public FilesManager getFilesManager() throws IOException {
        // Comparing the current thread's Looper with the main Looper rejects main-thread callers
        // before any file work starts.
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        AnalyticsFileNamer fileNamer = new AnalyticsFileNamer();
        SystemTimeSource timeSource = new SystemTimeSource();
        File file = this.fileStore.getFilesDir();
        // Each call creates new namer, time source and store objects, so every caller gets its own
        // FilesManager instead of a shared one.
        return new FilesManager(this.context, fileNamer, timeSource, new FileAnalyticsStore(this.context, file, "session_analytics.tap", "session_analytics_to_send"));
    }
}
