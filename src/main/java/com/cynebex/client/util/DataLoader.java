package com.cynebex.client.util;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.database.NafithDB;

import java.util.ArrayList;

import unnamed.VoiceService;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the stored voice services when created.
 */
public final class DataLoader {
    private final LaunchActivity activity;

    public DataLoader(LaunchActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.loadData();
    }

    /**
     * Clears the stored voice services and then stores an empty list.
     */
    private final void loadData() {
        // Deleting and then inserting an empty list leaves the voice services table with no rows.
        // This runs on the calling thread.
        NafithDB.getInstance(activity).getVoiceServicesDao().clear();
        ArrayList<VoiceService> voiceServices = new ArrayList<>();
        NafithDB.getInstance(this.activity).getVoiceServicesDao().insertAll(voiceServices);
    }
}
