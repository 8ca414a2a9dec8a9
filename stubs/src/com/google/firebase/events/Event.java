package com.google.firebase.events;

/**
 * Stand-in for Firebase's Event, which is not available here. An event of a type, carrying a
 * payload; handlers are chosen by the type.
 */
public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
