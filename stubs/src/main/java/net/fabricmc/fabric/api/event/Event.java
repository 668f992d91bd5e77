// Stand-in for the host (Fabric API): a callback that listeners register with and that is fired through its invoker.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    /** The object that calls every registered listener in turn. */
    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
