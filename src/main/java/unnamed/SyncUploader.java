/*
 * Sends BerthOperation records to the server through PermitRequest, either one record at a time
 * (dispatchUpload) or as an ordered batch (startSync). Each request gets an AnalyticsTracker whose
 * methods act as response handlers: trackScreen marks the record COMPLETE, the others store the
 * returned details, and every handler persists the record with saveRecord before reporting. Single
 * uploads report to a BerthOperationCallback and, on most failures, show an error dialog; batch
 * uploads report only to a SyncListener. The batch keeps its position and tallies in fields and
 * starts each next upload from inside the previous record's handler.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.util.NafithUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Every dialog, toast, string lookup and database lookup goes through the activity passed to the
 * constructor.
 */
public class SyncUploader {
    /**
     * Index of the batch record in flight. It starts at 0 and every batch handler advances it by
     * one.
     */
    private int currentIndex = 0;
    /**
     * Set to the list size in startSync; the batch ends when currentIndex reaches it.
     */
    private int totalCount = 0;
    /**
     * Batch tallies, both passed to onFinished. Only trackScreen adds to successCount; every other
     * batch handler adds to failureCount.
     */
    private int successCount = 0;
    private int failureCount = 0;
    /**
     * Receives start, onProgress, onFinished and onSyncNotAllowed for the batch.
     */
    private SyncListener progressListener;
    private final LaunchActivity activity;
    private final NafithUtils helper;
    private final SharedPreferences prefs;
    /**
     * Batch list given to startSync, which uploadRecordAt reads by index.
     */
    private ArrayList<BerthOperation> records;

    /**
     * Uses the default shared preferences, which is where startSync reads the stored UserInfo.
     */
    public SyncUploader(LaunchActivity activity) {
        this.activity = activity;
        helper = new NafithUtils(activity);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Single upload in MOBILE_ONLINE mode under the record's own screen type. Every handler except
     * trackScreen sets the sync status to FAILED, saves the record, hides progress and then
     * reports to the callback. Every failure handler except setUserProperty also shows the error
     * dialog.
     */
    private void uploadOnline(BerthOperation data, final BerthOperationCallback callback) {
        PermitRequest listener = new PermitRequest(activity);
        listener.setPermitType(data.getScreenType());
        listener.setMode("MOBILE_ONLINE");
        listener.setRequest(data);
        // The AnalyticsTracker serves as the response handler. Each method below is one kind of
        // reply, and only trackScreen is treated as success.
        listener.setCallback(new AnalyticsTracker() {
            @Override
            public void trackItem(StatusResponse statusResponse, String status, String message) {
                // Status goes to FAILED before the returned fields are copied, so the saved row
                // stays FAILED even when the response carries data.
                data.setSyncStatus("FAILED");
                data.setErrorMessage(message);

                // Only non-empty response fields overwrite the record; an empty string leaves the
                // stored value unchanged.
                if (!statusResponse.getReferenceCode().isEmpty()) {
                    data.setReferenceCode(statusResponse.getReferenceCode());
                }
                if (!statusResponse.getReferenceNumber().isEmpty()) {
                    // Spaces are removed, then the number is parsed and turned back into text,
                    // which drops leading zeros: "0 12" becomes "012" and then "12".
                    data.setTn(String.valueOf(Integer.valueOf(statusResponse.getReferenceNumber().replace(" ", ""))));
                    // onReferenceUpdated fires only when a reference number came back, and
                    // onDetailsUpdated only when a permit type came back. A new primary or
                    // secondary detail on its own triggers neither.
                    callback.onReferenceUpdated(data, status);
                }
                if (!statusResponse.getPrimaryDetail().isEmpty()) {
                    data.setDriverName(statusResponse.getPrimaryDetail());
                }
                if (!statusResponse.getSecondaryDetail().isEmpty()) {
                    data.setMotherName(statusResponse.getSecondaryDetail());
                }
                if (!statusResponse.getPermitType().isEmpty()) {
                    data.setScreenType(statusResponse.getPermitType());
                    callback.onDetailsUpdated(data, status);
                }
                // Saving comes before the callbacks, so they see the updated row in the database.
                saveRecord(data);
                // hideProgress closes the progress that dispatchUpload showed, before onError and
                // the dialog run.
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void setAttribute(String msg, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(msg);
                saveRecord(data);
                callback.hideProgress();
                // The message is passed as both arguments, and the dialog gets an empty string as
                // its first argument.
                callback.onError(msg, msg);
                showErrorPopup("", msg);
            }

            @Override
            public void setUserProperty(String s, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(s);
                saveRecord(data);
                callback.hideProgress();
                // No dialog here; the record itself goes to onRecordError along with both strings.
                callback.onRecordError(s, transformType, data);
            }

            @Override
            public void removeUserProperty(String status, String message) {
                data.setSyncStatus("FAILED");
                // Clears the record's cids before saving.
                data.setCids(null);
                data.setErrorMessage(message);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void trackActionWithLabel(String arg1, String arg2, String transformType) {
                data.setSyncStatus("FAILED");
                // Only leading and trailing spaces are trimmed before parsing here, whereas the
                // reference-number path above removes every space.
                data.setTn(String.valueOf(Integer.valueOf(arg1.trim())));
                data.setReferenceCode(arg2);
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onReferenceUpdated(data, transformType);
                // The dialog's first argument is the update_data string, and the handler's last
                // argument is the second.
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackFullEvent(String arg1, String arg2, String arg3, String transformType) {
                data.setSyncStatus("FAILED");
                data.setDriverName(arg1);
                data.setMotherName(arg2);
                data.setScreenType(arg3);
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onDetailsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackList(List<String> arg1, String transformType) {
                data.setSyncStatus("FAILED");
                data.setCids(arg1);
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onItemsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackAction(String arg1, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(arg1, transformType);
                showErrorPopup(arg1, transformType);
            }

            @Override
            public void trackScreen(String screenName) {
                // This is the only handler that marks the record COMPLETE, and it shows no dialog.
                data.setSyncStatus("COMPLETE");
                saveRecord(data);
                callback.hideProgress();
                callback.onComplete(screenName);
            }
        });
        listener.execute();
    }

    /**
     * Sends the same request and reports in the same way as uploadOnline; dispatchUpload uses it
     * when online is false. No failure handler here touches the sync status, so a failed attempt
     * keeps whatever status the record already had. Only trackScreen changes the status, to
     * COMPLETE.
     */
    private void uploadOnlineFollowUp(BerthOperation data, final BerthOperationCallback callback) {
        PermitRequest listener = new PermitRequest(activity);
        listener.setPermitType(data.getScreenType());
        listener.setMode("MOBILE_ONLINE");
        listener.setRequest(data);
        listener.setCallback(new AnalyticsTracker() {
            @Override
            public void trackItem(StatusResponse statusResponse, String status, String message) {
                // The sync status is left as it was; only the error message and the returned
                // fields change.
                data.setErrorMessage(message);

                if (!statusResponse.getReferenceCode().isEmpty()) {
                    data.setReferenceCode(statusResponse.getReferenceCode());
                }
                if (!statusResponse.getReferenceNumber().isEmpty()) {
                    data.setTn(String.valueOf(Integer.valueOf(statusResponse.getReferenceNumber().replace(" ", ""))));
                    callback.onReferenceUpdated(data, status);
                }
                if (!statusResponse.getPrimaryDetail().isEmpty()) {
                    data.setDriverName(statusResponse.getPrimaryDetail());
                }
                if (!statusResponse.getSecondaryDetail().isEmpty()) {
                    data.setMotherName(statusResponse.getSecondaryDetail());
                }
                if (!statusResponse.getPermitType().isEmpty()) {
                    data.setScreenType(statusResponse.getPermitType());
                    callback.onDetailsUpdated(data, status);
                }
                saveRecord(data);
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void setAttribute(String msg, String transformType) {
                data.setErrorMessage(msg);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(msg, msg);
                showErrorPopup("", msg);
            }

            @Override
            public void setUserProperty(String s, String transformType) {
                data.setErrorMessage(s);
                saveRecord(data);
                callback.hideProgress();
                callback.onRecordError(s, transformType, data);
            }

            @Override
            public void removeUserProperty(String status, String message) {
                data.setCids(null);
                data.setErrorMessage(message);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void trackActionWithLabel(String arg1, String arg2, String transformType) {
                // Unlike uploadOnline, this handler and the next two leave the error message
                // unchanged.
                data.setTn(String.valueOf(Integer.valueOf(arg1.trim())));
                data.setReferenceCode(arg2);
                saveRecord(data);
                callback.hideProgress();
                callback.onReferenceUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackFullEvent(String arg1, String arg2, String arg3, String transformType) {
                data.setDriverName(arg1);
                data.setMotherName(arg2);
                data.setScreenType(arg3);
                saveRecord(data);
                callback.hideProgress();
                callback.onDetailsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackList(List<String> arg1, String transformType) {
                data.setCids(arg1);
                saveRecord(data);
                callback.hideProgress();
                callback.onItemsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackAction(String arg1, String transformType) {
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(arg1, transformType);
                showErrorPopup(arg1, transformType);
            }

            @Override
            public void trackScreen(String screenName) {
                data.setSyncStatus("COMPLETE");
                saveRecord(data);
                callback.hideProgress();
                callback.onComplete(screenName);
            }
        });
        listener.execute();
    }

    /**
     * Starts a batch upload. It proceeds only when the user's settings row is in online mode
     * (ConnectionMode 1); otherwise onSyncNotAllowed is called. A null list does nothing and fires no
     * listener callback. An empty list only shows the syncEmpty toast, and start() is not called.
     */
    public void startSync(ArrayList<BerthOperation> data, SyncListener listener) {
        progressListener = listener;
        records = data;
        // The UserInfo stored under "UserInfo" in preferences supplies the user id, and its spaces
        // are removed before it keys the connection-mode lookup.
        UserInfo userinfo = (UserInfo) helper.loadPreference(prefs, "UserInfo", UserInfo.class);
        String userName = userinfo.getUserId().replace(" ", "");
        NafithDB db = NafithDB.getInstance(activity);
        int count = db.getAppSettingsDao().getConnectionMode(userName);
        // Only connection mode 1 lets the batch run.
        if (count == 1) {
            if (data != null) {
                if (data.size() > 0) {
                    // start fires before the first request, and totalCount is fixed from the list
                    // size at this point.
                    progressListener.start();
                    totalCount = data.size();
                    // Begins at currentIndex, which is 0 on a new instance. Each later record is
                    // started by the previous record's handler.
                    uploadRecordAt(currentIndex);
                } else {
                    helper.showToast(activity.getResources().getString(R.string.syncEmpty));
                }
            }
        } else {
            // Reached for any mode other than 1, whether data is null, empty or filled.
            progressListener.onSyncNotAllowed();
        }

    }

    /**
     * Single-record entry point. Progress is shown first, and each branch closes it with
     * hideProgress, either in the handlers of the chosen upload or directly here. When isAlive is
     * false, no request is sent.
     */
    public void dispatchUpload(boolean online, String workFlowType, BerthOperation data, boolean isAlive, final BerthOperationCallback callback) {
        callback.showProgress();
        // The workflow string picks the upload kind, and a gate_screen record never consults the
        // online flag.
        if (workFlowType.equals("gate_screen")) {
            if (isAlive) {
                uploadGateScreen(data,callback);
            } else {
                // With no request sent, the record is saved as NOTSYNCED and onUploadFailed
                // reports the upload_failed string.
                data.setSyncStatus("NOTSYNCED");
                saveRecord(data);
                callback.hideProgress();
                callback.onUploadFailed(activity.getResources().getString(R.string.upload_failed));
            }
        } else {
            if (isAlive) {
                // online picks between the two non-gate paths. Both send MOBILE_ONLINE requests
                // with the record's screen type and differ only in their handlers.
                if (online) {
                    uploadOnline(data,callback);
                } else {
                    uploadOnlineFollowUp(data,callback);
                }

            } else {
                data.setSyncStatus("NOTSYNCED");
                saveRecord(data);
                callback.hideProgress();
                callback.onUploadFailed(activity.getResources().getString(R.string.upload_failed));
            }

        }
    }

    /**
     * Single upload for the gate screen: the permit type is gate_screen whatever the record holds.
     * The handlers follow uploadOnline but differ in what they store and report, as noted below.
     */
    private void uploadGateScreen(BerthOperation data,final BerthOperationCallback callback) {
        PermitRequest listener = new PermitRequest(activity);
        listener.setPermitType("gate_screen");
        listener.setMode("MOBILE_ONLINE");
        listener.setRequest(data);
        listener.setCallback(new AnalyticsTracker() {
            @Override
            public void trackItem(StatusResponse statusResponse, String status, String message) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(message);

                if (!statusResponse.getReferenceCode().isEmpty()) {
                    data.setReferenceCode(statusResponse.getReferenceCode());
                }

                if (!statusResponse.getReferenceNumber().isEmpty()) {
                    data.setTn(String.valueOf(Integer.valueOf(statusResponse.getReferenceNumber().replace(" ", ""))));
                    callback.onReferenceUpdated(data, status);
                }

                if (!statusResponse.getPrimaryDetail().isEmpty()) {
                    data.setDriverName(statusResponse.getPrimaryDetail());
                }

                if (!statusResponse.getSecondaryDetail().isEmpty()) {
                    data.setMotherName(statusResponse.getSecondaryDetail());
                    // Here onDetailsUpdated is tied to a returned secondary detail, not to the
                    // permit type.
                    callback.onDetailsUpdated(data, status);
                }
                if (!statusResponse.getPermitType().isEmpty()) {
                    data.setScreenType(statusResponse.getPermitType());
                }
                saveRecord(data);
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void setAttribute(String msg, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(msg);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(msg, msg);
                showErrorPopup("", msg);
            }

            @Override
            public void setUserProperty(String s, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(s);
                saveRecord(data);
                callback.hideProgress();
                callback.onRecordError(s, transformType, data);
            }

            @Override
            public void removeUserProperty(String status, String message) {
                data.setSyncStatus("FAILED");
                // This handler keeps the old error message, unlike the one in uploadOnline.
                data.setCids(null);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(status, message);
                showErrorPopup(status, message);
            }

            @Override
            public void trackActionWithLabel(String arg1, String arg2, String transformType) {
                data.setSyncStatus("FAILED");
                data.setTn(String.valueOf(Integer.valueOf(arg1.trim())));
                data.setReferenceCode(arg2);
                saveRecord(data);
                // Apart from hiding progress, this handler calls nothing on the callback; only the
                // dialog shows the result. This handler and the next two also leave the error
                // message unchanged.
                callback.hideProgress();
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackFullEvent(String arg1, String arg2, String arg3, String transformType) {
                data.setSyncStatus("FAILED");
                data.setDriverName(arg1);
                data.setMotherName(arg2);
                data.setScreenType(arg3);
                saveRecord(data);
                callback.hideProgress();
                callback.onDetailsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackList(List<String> arg1, String transformType) {
                data.setSyncStatus("FAILED");
                data.setCids(arg1);
                saveRecord(data);
                callback.hideProgress();
                callback.onItemsUpdated(data, transformType);
                showErrorPopup(activity.getResources().getString(R.string.update_data), transformType);
            }

            @Override
            public void trackAction(String arg1, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(transformType);
                saveRecord(data);
                callback.hideProgress();
                callback.onError(arg1, transformType);
                showErrorPopup(arg1, transformType);
            }

            @Override
            public void trackScreen(String screenName) {
                data.setSyncStatus("COMPLETE");
                saveRecord(data);
                callback.hideProgress();
                callback.onComplete(screenName);
            }
        });
        listener.execute();
    }

    // Uploads the record at the given index, then continues with the next one until all are done
    private void uploadRecordAt(final int index) {
        // Uploads one batch record in MOBILE_OFFLINE mode. The handlers save the record and update
        // the tallies but call no BerthOperationCallback and show no dialog; progress goes to the
        // SyncListener.
        BerthOperation data = records.get(index);
        final PermitRequest listener = new PermitRequest(activity);
        listener.setPermitType(data.getScreenType());
        listener.setMode("MOBILE_OFFLINE");
        listener.setRequest(data);
        listener.setCallback(new AnalyticsTracker() {
            @Override
            public void trackItem(StatusResponse statusResponse, String status, String message) {
                // Returned fields are copied as in uploadOnline, but none of them triggers a
                // callback here.
                data.setSyncStatus("FAILED");
                data.setErrorMessage(message);
                if (!statusResponse.getReferenceCode().isEmpty()) {
                    data.setReferenceCode(statusResponse.getReferenceCode());
                }

                if (!statusResponse.getReferenceNumber().isEmpty()) {
                    // Spaces are removed before parsing, as in the single-upload paths.
                    data.setTn(String.valueOf(Integer.valueOf(statusResponse.getReferenceNumber().replace(" ", ""))));
                }

                if (!statusResponse.getPrimaryDetail().isEmpty()) {
                    data.setDriverName(statusResponse.getPrimaryDetail());
                }

                if (!statusResponse.getSecondaryDetail().isEmpty()) {
                    data.setMotherName(statusResponse.getSecondaryDetail());
                }
                if (!statusResponse.getPermitType().isEmpty()){
                    data.setScreenType(statusResponse.getPermitType());
                }

                saveRecord(data);
                // Each handler counts the record, moves the index on, then starts the next record
                // or finishes. With 3 records where the second fails: success 1, index 1,
                // onProgress, next; failure 1, index 2, onProgress, next; success 2, index 3
                // equals totalCount, so onFinished(2, 1) and the upload_success toast. onProgress
                // therefore fires totalCount minus 1 times.
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void setAttribute(String msg, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(msg);
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void setUserProperty(String s, String transformType) {
                data.setSyncStatus("FAILED");
                data.setErrorMessage(s);
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void removeUserProperty(String status, String message) {
                data.setSyncStatus("FAILED");
                data.setCids(null);
                data.setErrorMessage(message);
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void trackActionWithLabel(String arg1, String arg2, String transformType) {
                data.setSyncStatus("FAILED");
                data.setReferenceCode(arg2);
                data.setErrorMessage(transformType);
                // This path removes every space before parsing, while the single-upload paths only
                // trim the ends.
                data.setTn(String.valueOf(Integer.valueOf(arg1.replace(" ", ""))));
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void trackFullEvent(String arg1, String arg2, String arg3, String transformType) {
                data.setSyncStatus("FAILED");
                data.setDriverName(arg1);
                data.setMotherName(arg2);
                data.setErrorMessage(transformType);
                data.setScreenType(arg3);
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void trackList(List<String> arg1, String transformType) {
                data.setSyncStatus("FAILED");
                data.setCids(arg1);
                data.setErrorMessage(transformType);
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }

            @Override
            public void trackAction(String arg1, String transformType) {
                data.setSyncStatus("FAILED");
                // The error message changes only when the new text is non-empty and differs from
                // the stored one; otherwise the earlier message stays.
                if (!transformType.equals("") && !transformType.equals(data.getErrorMessage())) {
                    // matches tests the whole string as a pattern, so only the exact text
                    // Connection is replaced by the no_internet string.
                    if (transformType.matches("Connection"))
                        transformType = activity.getResources().getString(R.string.no_internet);
                    data.setErrorMessage(transformType);
                }
                data.setSyncStatus("FAILED");
                saveRecord(data);
                failureCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    // When the batch ends on this handler, onFinished is called without the
                    // upload_success toast.
                    progressListener.onFinished(successCount, failureCount);
                }
            }

            @Override
            public void trackScreen(String screenName) {
                // This is the only batch outcome that counts as a success.
                data.setSyncStatus("COMPLETE");
                saveRecord(data);
                successCount++;
                currentIndex++;
                if (currentIndex != totalCount) {
                    progressListener.onProgress();
                    uploadRecordAt(currentIndex);
                } else {
                    progressListener.onFinished(successCount, failureCount);
                    helper.showToast(activity.getResources().getString(R.string.upload_success));
                }
            }
        });
        listener.execute();
    }

    /**
     * The pattern gives a four-digit year, month and day, a space, then the 24-hour hour and
     * minute. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US).format(date);
    }

    private void saveRecord(BerthOperation record) {
        // The timestamp is set before the update so that the stored row carries the time of this
        // save.
        record.setLastUpdate(formatDate(new Date()));
        NafithDB db = NafithDB.getInstance(activity);
        db.getPermitDao().updatePermit(record);
    }

    /**
     * Shows an error dialog built from the popup layout, with the error string as its title.
     * Callers pass their status or title text first and the detail second. Only the cancel button
     * and the close icon stay visible, and both just dismiss the dialog.
     */
    private void showErrorPopup(String msg, String status) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        final
        View root = View.inflate(activity, R.layout.nafith_popup, null);
        dialog.setView(root);

        final NafithUtils fontHelper = new NafithUtils(activity);
        TextView title = root.findViewById(R.id.nafithPopupTitle);
        title.setText(activity.getResources().getString(R.string.error));
        TextView message = root.findViewById(R.id.nafithPopupMessage);
        // twoLines is formatted with msg as its first argument and status as its second.
        message.setText(activity.getResources().getString(R.string.twoLines, msg, status));

        LinearLayout yesLayout = root.findViewById(R.id.nafithPopupYes);
        TextView textYes = root.findViewById(R.id.txtnafithPopupYes);
        textYes.setText(fontHelper.styleLinkText(activity.getResources().getString(R.string.cancel)));

        // The yes button is labelled but hidden, which leaves cancel as the only button.
        yesLayout.setVisibility(View.GONE);

        LinearLayout cancelLayout = root.findViewById(R.id.nafithPopupCancle);
        TextView textCancel = root.findViewById(R.id.txtnafithPopupCancle);
        textCancel.setText(fontHelper.styleLinkText(activity.getResources().getString(R.string.cancel)));

        AlertDialog bottomSheetDialog = dialog.create();
        // Sets the window to full width with height fitted to its content. From KitKat on, a
        // missing window throws NullPointerException; below it, the layout change is simply
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(bottomSheetDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (bottomSheetDialog.getWindow() != null)
                bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The cancel layout and the close icon dismiss the same dialog, and neither sends a result
        // back.
        cancelLayout.setOnClickListener(v -> bottomSheetDialog.dismiss());

        ImageView popupClose = root.findViewById(R.id.popupClose);
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }


}
