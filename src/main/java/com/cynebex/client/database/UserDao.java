/*
 * Declares the operations on BerthOperation records. Lookups return single records, lists or
 * single String fields. Counts return ints per user id, and deletes are keyed by a record, a user
 * id, a pn or a string cut-off such as processDate. NotificationService calls countNotSynced with
 * the space-stripped user id from the stored UserInfo to decide whether to post its notice.
 * TnCount pairs a TN number with its count, both mapped by Gson names.
 */
package com.cynebex.client.database;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BerthOperation;

/**
 * Access to BerthOperation records (the PERMITS table), looked up, counted and deleted by user id,
 * pn or status.
 */
public interface UserDao {

    void updatePermit(BerthOperation operation);

    List<BerthOperation> getOnroadPermits();

    void rewritePermit(BerthOperation operation);

    List<BerthOperation> getUsersByKey(String userId);

    List<BerthOperation> getUsersByField(String userId, String loadingLocation);

    BerthOperation findOnroadOrApprovedPermit(String tnNumber, String tnDigits, String userId);

    BerthOperation findReleasedPermit(String tnNumber, String tnDigits, String userId);

    boolean existsPermit(String pn);

    void insertPermit(BerthOperation operation);

    String getUserIdByPn(String pn);

    int deletePermit(BerthOperation operation);

    void copyStatusCode(String pn, String userId);

    void deleteByKey(String userId);

    String getAppStatusCode(String pn);

    List<BerthOperation> getUsersByPair(String statusCode, String userId);

    List<BerthOperation> getUsersByNamePair(String userId, String destinationAddressId);

    List<BerthOperation> getNotSyncedPermits(String userId);

    int countNotSynced(String userId);

    int countReleased(String userId);

    int countOnroadOrApproved(String userId);

    void deleteProcessedUpTo(String processDate);

    int countComplete(String userId);

    int deleteExpired(String crdt);

    int countFailed(String userId);

    int deleteOnroadByTn(String crdt, String tnNumber);

    void deleteByPnAndUserId(String pn, String userId);

    List<TnCount> getTnCounts();

    /**
     * Both values are held as strings, the count included. count can be set only from this
     * package, and the class has no getter for it.
     */
    class TnCount {
        @SerializedName("TN_NUMBER")
        private String tnNumber;

        @SerializedName("COUNT")
        private String count;

        public String getTnNumber() {
            return tnNumber;
        }

        public void setTnNumber(String tnNumber) {
            this.tnNumber = tnNumber;
        }

        void setCount(String count) {
            this.count = count;
        }
    }
}
