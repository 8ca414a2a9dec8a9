package com.google.firebase.events;

/**
 * Stand-in for Firebase's EventHandler, which is not available here. Receives events it was
 * subscribed for.
 */
public interface EventHandler<T> {
    void handle(Event<T> event);
}
