package com.google.firebase.events;

/**
 * Stand-in for Firebase's Publisher, which is not available here. Hands an event to its
 * subscribers.
 */
public interface Publisher {
    void publish(Event<?> event);
}
