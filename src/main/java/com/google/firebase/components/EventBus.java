package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Holds published events until the first call to enablePublishingAndFlushPending(), then hands
 * each event to every handler subscribed for its exact type, each on that handler's executor.
 */
class EventBus implements Publisher, Subscriber {
    // events held until the first flush; null once events are delivered directly
    private Queue<Event<?>> pendingEvents;
    // executor used for handlers subscribed without one
    private final Executor defaultExecutor;
    // handlers and their executors, by event type
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap;

    EventBus(Executor executor) {
        this.handlerMap = new HashMap();
        this.pendingEvents = new ArrayDeque();
        this.defaultExecutor = executor;
    }

    /**
     * Whether to hold an event is decided under the lock, but handlers are dispatched outside it,
     * so a slow executor never blocks subscribe or other publishers.
     */
    public void publish (Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }

        // This iterates the live entry set of a ConcurrentHashMap, so a concurrent subscribe does
        // not break it. An event with no subscribers for its type is dropped.
        Iterator<Entry<EventHandler<Object>, Executor>> iterator = this.getHandlers(event).iterator();

        while (iterator.hasNext()) {
            Entry<EventHandler<Object>, Executor> entry = iterator.next();
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

    private synchronized Set<Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // Subscribing the same handler again for a type only replaces its executor; it is never
        // called twice per event.
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap());
        }

        this.handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        this.subscribe(type, this.defaultExecutor, handler);
    }

    // delivers the held events; from then on events are published directly
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> events = null;
        synchronized (this) {
            if (this.pendingEvents != null) {
                events = this.pendingEvents;
                this.pendingEvents = null;
            }
        }

        if (events != null) {
            Iterator<Event<?>> iterator = events.iterator();

            while (iterator.hasNext()) {
                this.publish(iterator.next());
            }
        }
    }
}
