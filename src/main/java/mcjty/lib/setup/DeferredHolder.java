package mcjty.lib.setup;

import net.minecraft.resources.Identifier;

/**
 * A named entry of a {@link DeferredRegister}: the id is known at once, the value only once the
 * register has run.
 */
public class DeferredHolder<R, T extends R> {
    private final Identifier id;
    private T value;

    public DeferredHolder(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    /**
     * Throws until the register has bound a value.
     */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Not registered yet: " + id);
        }
        return value;
    }

    void bind(T value) {
        this.value = value;
    }
}
