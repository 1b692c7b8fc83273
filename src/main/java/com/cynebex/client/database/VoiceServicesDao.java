/*
 * Declares bulk insert and full removal of VoiceService rows.
 */
package com.cynebex.client.database;

import java.util.List;

import unnamed.VoiceService;

public interface VoiceServicesDao {
    void insertAll(List<VoiceService> voiceServices);

    void clear();
}
