package mcjty.lib.fabric.eventbus;

/**
 * Base of the events posted on an {@link EventBus}.
 */
public abstract class Event {
}
