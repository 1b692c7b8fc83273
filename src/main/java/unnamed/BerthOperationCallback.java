package unnamed;

/**
 * What SyncUploader.dispatchUpload reports about one upload: progress, the final result, and the
 * permit fields that the server's answer changed.
 */
public interface BerthOperationCallback {
    void showProgress();

    void hideProgress();

    /** The server accepted the permit; the message is the server's. */
    void onComplete(String message);

    /** Nothing was sent: the permit was stored NOTSYNCED. */
    void onUploadFailed(String message);

    void onError(String status, String message);

    /** The server rejected the permit; nothing is shown by default. */
    default void onRecordError(String message, String detail, BerthOperation operation) {
    }

    /** The server sent another reference (truck) number for the permit. */
    void onReferenceUpdated(BerthOperation operation, String message);

    /** The server sent the permit's details (driver). */
    void onDetailsUpdated(BerthOperation operation, String message);

    /** The server sent the permit's item list (cids). */
    void onItemsUpdated(BerthOperation operation, String message);
}
