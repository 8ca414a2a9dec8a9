package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, which is not available here (it
 * needs Play services and Google's servers). A topic subscription is only recorded.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final List<String> subscribedTopics = new ArrayList<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }

    /**
     * Stand-in only: the topics passed to subscribeToTopic, one entry per call, in order. The list
     * is live and lasts for the process, so a test may clear it.
     */
    public List<String> getSubscribedTopics() {
        return subscribedTopics;
    }
}
