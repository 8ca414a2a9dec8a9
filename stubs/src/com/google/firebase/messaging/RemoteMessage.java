package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, which is not available here. Built from
 * the message data as the real one is: the notification part exists when "gcm.n.e" is "1", with
 * its title under "gcm.n.title" and its body under "gcm.n.body".
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        if (!"1".equals(bundle.getString("gcm.n.e"))) {
            return null;
        }
        return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
