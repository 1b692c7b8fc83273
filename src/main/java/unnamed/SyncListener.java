package unnamed;

/** Progress of SyncUploader.startSync, a batch upload. */
public interface SyncListener {
    /** The batch starts. */
    void start();

    /** One permit is done and the next one is sent. */
    void onProgress();

    /** The last permit is done. */
    void onFinished(int successCount, int failureCount);

    /** The user's settings are not in online mode: nothing is sent. */
    void onSyncNotAllowed();
}
