package com.cynebex.client.database;

import java.util.List;

import unnamed.BerthOperation;
import unnamed.KeyName;

/**
 * Access to BerthOperation records, looked up and counted by string keys such as phone, name and
 * code.
 */
public interface UserDao {

    void updatePermit(BerthOperation operation);

    List<BerthOperation> getAllUsers();

    void rewritePermit(BerthOperation operation);

    List<BerthOperation> getUsersByKey(String word);

    List<BerthOperation> getUsersByField(String userId, String loadingLocation);

    BerthOperation getUserByKeys(String userPhone, String userName, String terminalCode);

    BerthOperation getUserByPair(String first, String second, String third);

    boolean existsUser(String userPhone);

    void insertPermit(BerthOperation operation);

    String getStringByKey(String name);

    int deletePermit(BerthOperation operation);

    void updateField(String slaveId, String phone);

    void deleteByKey(String name);

    String getFieldValue(String phone);

    List<BerthOperation> getUsersByPair(String word, String anotherWord);

    List<BerthOperation> getUsersByNamePair(String name, String roleCode);

    List<BerthOperation> getUsersByCode(String word);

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
     * One row of the getTnCounts result, pairing a TN_NUMBER value with its COUNT. The count is
     * held as a String, not a number.
     */
    class TnCount {
        @KeyName("TN_NUMBER")
        private String tnNumber;

        @KeyName("COUNT")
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
