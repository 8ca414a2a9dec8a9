package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not available here.
 * A plain Service; nothing delivers messages to it, a test may call onMessageReceived itself.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
