/*
 * Stores and reads per-user application settings in the APPSETTINGS table through Room. The
 * constructor builds two entity adapters for whole-row insert and update, and four shared UPDATE
 * statements that each change one column on the rows matching a UserID. The read methods run
 * pooled SELECTs keyed the same way. Every write runs in its own transaction on the RoomDatabase
 * passed in, and each shared statement or pooled query is released in a finally block so the next
 * call can reuse it. Reads fall back to 0 or null when no row matches the user id.
 */
package com.cynebex.client.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import unnamed.UserRecord;

public final class AppSettingsDaoImpl implements AppSettingsDao {
    /**
     * Database that every adapter and statement is bound to; every transaction in this class
     * begins and ends on it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<UserRecord> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<UserRecord> updateAdapter;

    /**
     * Each shared statement is compiled on first acquire and reused afterwards, so every acquire
     * must be paired with a release, which the finally blocks below do.
     */
    private final SharedSQLiteStatement updateLocationStatement;

    private final SharedSQLiteStatement updateConnectionModeStatement;

    private final SharedSQLiteStatement updateLastTimeFetchStatement;

    private final SharedSQLiteStatement updateLastLocalFetchStatement;

    public AppSettingsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<UserRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a constraint without raising an error, and
                // nullif turns an id of 0 into NULL so SQLite can pick the key for an integer
                // primary key column.
                return "INSERT OR IGNORE INTO `APPSETTINGS` (`ID`,`ConnectionMode`,`UserID`,`lastTimeFetch`,`lastLocalFetch`,`LocationID`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserRecord appSettings) {
                // Bind positions follow the column list: 1 ID, 2 ConnectionMode, 3 UserID, 4
                // lastTimeFetch, 5 lastLocalFetch, 6 LocationID. The three string columns get NULL
                // when their getter returns null.
                supportSQLiteStatement.bindLong(1, appSettings.id);
                supportSQLiteStatement.bindLong(2, appSettings.getConnectionMode());
                if (appSettings.getUserId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, appSettings.getUserId());
                }
                if (appSettings.getLastTimeFetch() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, appSettings.getLastTimeFetch());
                }
                if (appSettings.getLastLocalFetch() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, appSettings.getLastLocalFetch());
                }
                supportSQLiteStatement.bindLong(6, appSettings.getLocationId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose ID equals the record's id. OR ABORT makes
                // a constraint conflict fail with an exception, and when no row has that ID
                // nothing changes.
                return "UPDATE OR ABORT `APPSETTINGS` SET `ID` = ?,`ConnectionMode` = ?,`UserID` = ?,`lastTimeFetch` = ?,`lastLocalFetch` = ?,`LocationID` = ? WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserRecord appSettings) {
                supportSQLiteStatement.bindLong(1, appSettings.id);
                supportSQLiteStatement.bindLong(2, appSettings.getConnectionMode());
                if (appSettings.getUserId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, appSettings.getUserId());
                }
                if (appSettings.getLastTimeFetch() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, appSettings.getLastTimeFetch());
                }
                if (appSettings.getLastLocalFetch() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, appSettings.getLastLocalFetch());
                }
                supportSQLiteStatement.bindLong(6, appSettings.getLocationId());
                // Position 7 feeds the WHERE clause, so the id is bound twice: once as the new
                // value and once to find the row.
                supportSQLiteStatement.bindLong(7, appSettings.id);
            }
        };
        this.updateLocationStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Changes LocationID on every row whose UserID matches, not only the first.
                return "UPDATE APPSETTINGS SET LocationID =? WHERE UserID=?";
            }
        };
        this.updateConnectionModeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE APPSETTINGS SET ConnectionMode =? WHERE UserID=?";
            }
        };
        this.updateLastTimeFetchStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE APPSETTINGS SET lastTimeFetch =?  WHERE UserID =?";
            }
        };
        this.updateLastLocalFetchStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE APPSETTINGS SET lastLocalFetch =? WHERE UserID =?";
            }
        };
    }

    @Override
    public void insertItem(UserRecord appSettings) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // With OR IGNORE a conflicting record is dropped without an exception, so the
            // transaction still commits and the caller gets no sign that nothing was written.
            this.insertionAdapter.insert(appSettings);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateItem(UserRecord appSettings) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows updated, and that number is dropped here.
            this.updateAdapter.handle(appSettings);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateIntSetting(int i, String str) {
        this.database.assertNotSuspendingTransaction();
        // Parameters are bound before the transaction opens. The statement is released only after
        // endTransaction, so no other caller can take it while it is in use.
        SupportSQLiteStatement acquire = this.updateLocationStatement.acquire();
        acquire.bindLong(1, i);
        // A null user id binds SQL NULL, and UserID=NULL never matches, so the call then updates 0
        // rows.
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.database.beginTransaction();
        try {
            // The affected row count is returned, for example 2 when two rows share the user id or
            // 0 when none do. The commit happens in endTransaction in the finally block, after
            // setTransactionSuccessful.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateLocationStatement.release(acquire);
        }
    }

    @Override
    public int updateConnectionMode(int i, String str) {
        this.database.assertNotSuspendingTransaction();
        // Same flow as updateIntSetting, but the first parameter goes to the ConnectionMode
        // column.
        SupportSQLiteStatement acquire = this.updateConnectionModeStatement.acquire();
        acquire.bindLong(1, i);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateConnectionModeStatement.release(acquire);
        }
    }

    @Override
    public void putStringSetting(String str, String str2) {
        this.database.assertNotSuspendingTransaction();
        // Parameter 1 is the new lastTimeFetch value and parameter 2 is the user id to match. The
        // changed row count is not returned.
        SupportSQLiteStatement acquire = this.updateLastTimeFetchStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateLastTimeFetchStatement.release(acquire);
        }
    }

    @Override
    public void updateStringSetting(String str, String str2) {
        this.database.assertNotSuspendingTransaction();
        // Same flow as putStringSetting, but it writes lastLocalFetch.
        SupportSQLiteStatement acquire = this.updateLastLocalFetchStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateLastLocalFetchStatement.release(acquire);
        }
    }

    @Override
    public int getLocationId(String str) {
        // Stays 0 when no row matches, so a missing user and a stored LocationID of 0 look the
        // same to the caller.
        int i2 = 0;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT LocationID FROM APPSETTINGS WHERE UserID =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null passes no cancellation
        // signal. The cursor and the pooled query are both freed in finally.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // When several rows share the user id, only the first row the cursor returns is read.
            if (query.moveToFirst()) {
                i2 = query.getInt(0);
            }
            return i2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int countByKey(String str) {
        int i2 = 0;
        // COUNT(*) without GROUP BY always returns exactly one row, so the result is the real
        // count, 0 included.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM APPSETTINGS WHERE UserID =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                i2 = query.getInt(0);
            }
            return i2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public String getSettingValue(String str) {
        String str2 = null;
        // Reads lastLocalFetch, the column that updateStringSetting writes.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT lastLocalFetch FROM APPSETTINGS WHERE UserID =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                // Stays null both when no row matches and when the stored column is NULL.
                str2 = query.getString(0);
            }
            return str2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public String getStringSetting(String str) {
        String str2 = null;
        // Reads lastTimeFetch, the column that putStringSetting writes.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT lastTimeFetch FROM APPSETTINGS WHERE UserID =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                str2 = query.getString(0);
            }
            return str2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getConnectionMode(String str) {
        int i2 = 0;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT ConnectionMode FROM APPSETTINGS WHERE UserID =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The 0 default covers a missing user. A stored mode of 0 returns the same value.
            if (query.moveToFirst()) {
                i2 = query.getInt(0);
            }
            return i2;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
