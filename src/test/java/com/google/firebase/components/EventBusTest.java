/*
 * Checks the publisher's delivery rules with executors and handlers that append to one shared log,
 * so the log's order shows which executor ran which handler. Events published before
 * enablePublishingAndFlushPending are held, and each event reaches only the handlers subscribed to
 * its exact type.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/** EventBus is package-private: tested from its own package, through the stand-in event interfaces. */
public class EventBusTest {
    private final List<String> log = new ArrayList<>();

    /**
     * Logs its own name, then runs the task at once on the calling thread, so a handler's entry
     * directly follows its executor's entry.
     */
    private Executor executor(String name) {
        return runnable -> {
            log.add(name);
            runnable.run();
        };
    }

    private <T> EventHandler<T> handler(String name) {
        return event -> log.add(name + ":" + event.getPayload());
    }

    @Test
    public void heldEventsAreDeliveredOnFlushThenEachGoesToTheHandlersOfItsExactTypeOnTheirExecutors() {
        EventBus publisher = new EventBus(executor("default"));
        EventHandler<String> strings = handler("strings");
        publisher.subscribe(String.class, strings);
        publisher.subscribe(Object.class, executor("objects-executor"), handler("objects"));
        publisher.publish(new Event<>(String.class, "held"));
        // Nothing runs yet: the event is held until publishing is enabled, and the Object handler
        // never sees a String event.
        assertEquals(Arrays.asList(), log);

        publisher.enablePublishingAndFlushPending();
        assertEquals(Arrays.asList("default", "strings:held"), log);

        // subscribing the same handler again only moves it to the new executor
        log.clear();
        publisher.subscribe(String.class, executor("other"), strings);
        publisher.subscribe(String.class, executor("second-executor"), handler("second"));
        publisher.publish(new Event<>(String.class, "direct"));
        // Two executor entries and two handler entries; only adjacency is checked, because the
        // order between the two String handlers is left open.
        assertEquals(4, log.size());
        assertEquals(log.indexOf("other") + 1, log.indexOf("strings:direct"));
        assertEquals(log.indexOf("second-executor") + 1, log.indexOf("second:direct"));

        log.clear();
        publisher.publish(new Event<>(Object.class, "any"));
        assertEquals(Arrays.asList("objects-executor", "objects:any"), log);
    }
}
