package com.google.firebase.events;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's Subscriber, which is not available here. Registers a handler for events
 * of one type, run on the given executor or on a default one.
 */
public interface Subscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
