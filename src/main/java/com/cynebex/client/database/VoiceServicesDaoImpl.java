/*
 * Writes VoiceService rows into the VoiceServices table through Room. insertAll adds a list
 * through a prepared INSERT adapter, and clear deletes every row with one shared statement. Each
 * call runs in its own transaction on the database given to the constructor. The DELETE statement
 * is released after each use so it is compiled once and reused.
 */
package com.cynebex.client.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import unnamed.VoiceService;

public final class VoiceServicesDaoImpl implements VoiceServicesDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<VoiceService> insertionAdapter;

    private final SharedSQLiteStatement clearStatement;

    public VoiceServicesDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<VoiceService>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT turns a conflicting row into an exception, and nullif makes an id of 0
                // go in as NULL.
                return "INSERT OR ABORT INTO `VoiceServices` (`VSID`,`VSName`,`VSResource`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VoiceService voiceService) {
                // Positions are VSID, VSName (NULL when the name is null) and VSResource.
                supportSQLiteStatement.bindLong(1, voiceService.getId());
                if (voiceService.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, voiceService.getName());
                }
                supportSQLiteStatement.bindLong(3, voiceService.getResource());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM 'VoiceServices'";
            }
        };
    }

    @Override
    public void insertAll(List<VoiceService> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list shares one transaction. If any element throws,
            // setTransactionSuccessful is skipped, so endTransaction rolls back the rows already
            // inserted from this list.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            // The deleted row count is ignored. An empty table deletes 0 rows and still commits.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
        }
    }
}
