/*
 * Data access contract for settings rows held as UserRecord, keyed by a user identifier. It
 * inserts and updates whole records, reads and counts rows by that key, and updates single
 * connection-mode, integer and string values.
 */
package com.cynebex.client.database;

import unnamed.UserRecord;

public interface AppSettingsDao {
    void insertItem (UserRecord AppSettingsItem);

    void updateItem (UserRecord AppSettingsItem);

    String getSettingValue(String userName);

    int getConnectionMode(String userId);

    int countByKey(String UserID);

    int getLocationId(String userId);

    int updateConnectionMode(int connectionMode, String userId);

    String getStringSetting(String userName);

    int updateIntSetting(int value, String UserID);

    void updateStringSetting(String value, String UserID);

    void putStringSetting(String newValue, String settingName);

}
