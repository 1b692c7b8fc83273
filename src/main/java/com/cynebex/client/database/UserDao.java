package com.cynebex.client.database;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BerthOperation;

/**
 * Access to BerthOperation records, looked up and counted by string keys such as phone, name and
 * code.
 */
public interface UserDao {

    void insertUser(BerthOperation users);

    List<BerthOperation> getAllUsers();

    void deleteUser(BerthOperation users);

    List<BerthOperation> getUsersByKey(String word);

    List<BerthOperation> getUsersByField(String userId, String loadingLocation);

    BerthOperation getUserByKeys(String userPhone, String userName, String terminalCode);

    BerthOperation getUserByPair(String first, String second, String third);

    boolean existsUser(String userPhone);

    void upsertUser(BerthOperation user);

    String getStringByKey(String name);

    int updateUser(BerthOperation users);

    void updateField(String slaveId, String phone);

    void deleteByKey(String name);

    String getFieldValue(String phone);

    List<BerthOperation> getUsersByPair(String word, String anotherWord);

    List<BerthOperation> getUsersByNamePair(String name, String roleCode);

    List<BerthOperation> getUsersByCode(String word);

    int countByPhone(String word);

    int countByCode(String word);

    int countByName(String phone);

    void clearByKey(String key);

    int countByKeyJ(String userId);

    int countByKeyK(String crdt);

    int countByKeyM(String userId);

    int countByPair(String crdt, String tnNumber);

    void deleteByPnAndUserId(String pn, String userId);

    List<TnCount> getTnCounts();

    /**
     * One row of the getTnCounts result, pairing a TN_NUMBER value with its COUNT. The count is
     * held as a String, not a number.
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
