/*
 * IntentService that, on its worker thread, waits two seconds, deletes the Firebase instance ID
 * and then calls getToken so a new token is generated; an IOException is only printed.
 */
package com.cynebex.client.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class DeleteTokenService extends IntentService {

    private static final String TAG = DeleteTokenService.class.getSimpleName();

    public DeleteTokenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            SystemClock.sleep(2000);//delay of 2 seconds
            FirebaseInstanceId.getInstance().deleteInstanceId();

            FirebaseInstanceId.getInstance().getToken();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
