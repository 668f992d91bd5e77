/*
 * Keeps a listener list for each exact event class and calls that list in turn on post. Listeners
 * of a superclass are not called for a subclass event.
 */
package mcjty.lib.fabric.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Calls the listeners of an event's class, in the order they were added.
 */
public final class EventBus {
    private final Map<Class<?>, List<Consumer<? super Event>>> listeners = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        // Each listener is wrapped to cast back to T. The copy-on-write list lets listeners be
        // added while a post iterates.
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(event -> listener.accept((T) event));
    }

    public <T extends Event> T post(T event) {
        // Looks up listeners by the event's runtime class. With no listeners, the event comes back
        // unchanged.
        listeners.getOrDefault(event.getClass(), List.of()).forEach(listener -> listener.accept(event));
        return event;
    }
}
