package mcjty.lib.fabric;

import mcjty.lib.fabric.eventbus.EventBus;

/**
 * The game-wide event bus that the ported code posts its events on.
 */
public final class NeoForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private NeoForge() {
    }
}
