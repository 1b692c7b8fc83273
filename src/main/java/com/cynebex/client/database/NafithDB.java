/*
 * Room database entry point exposing three DAOs through one shared instance. getInstance is
 * synchronized and builds the database on the first call from the application context, so the
 * instance is not tied to the Context passed in.
 */
package com.cynebex.client.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class NafithDB extends RoomDatabase {


    private static NafithDB instance;

    public static synchronized NafithDB getInstance(Context context){
        if(instance == null){

                RoomDatabase.Builder<NafithDB> builder = Room.databaseBuilder(context.getApplicationContext(),
                        NafithDB.class, "Nafith.db");
                // If the stored version differs and no migration exists, Room drops and recreates
                // the tables, discarding their data. Main-thread queries are also allowed, and the
                // journal uses TRUNCATE mode.
                builder.fallbackToDestructiveMigration();
                builder.allowMainThreadQueries();
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
                instance = builder.build();


        }

        return instance;
    }
    public abstract UserDao getPermitDao();
    public abstract AppSettingsDao getAppSettingsDao();
    public abstract VoiceServicesDao getVoiceServicesDao();
}
