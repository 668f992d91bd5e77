/*
 * Collects named registry entries with their factories, then inserts them all into the game's
 * registries in one call to register(). Each register call builds a holder with an id in this
 * instance's namespace. It then queues two actions: one runs the factory and binds the result to
 * the holder, and one puts the holder's value into the registry found under the key. Items, Blocks
 * and DataComponents prepare the properties or builder before calling the caller's factory. Every
 * entry must be queued before register(), because queuing afterwards throws.
 */
package mcjty.lib.setup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class DeferredRegister<R> {

    protected final ResourceKey<? extends Registry<R>> key;
    protected final String namespace;

    /**
     * Factory-and-bind actions, one per queued entry, run in queue order.
     */
    private final List<Runnable> entries = new ArrayList<>();
    /**
     * Set once by register(). It blocks further queuing and makes repeat calls do nothing.
     */
    private boolean registered;
    private final List<Runnable> registrations = new ArrayList<>();

    private final List<DeferredHolder<R, ? extends R>> holders = new ArrayList<>();

    protected DeferredRegister(ResourceKey<? extends Registry<R>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <R> DeferredRegister<R> create(
            ResourceKey<? extends Registry<R>> key,
            String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static DeferredRegister.Items createItems(String ns) {
        return new DeferredRegister.Items(ns);
    }

    public static DeferredRegister.Blocks createBlocks(String ns) {
        return new DeferredRegister.Blocks(ns);
    }

    public static DeferredRegister.DataComponents createDataComponents(
            ResourceKey<? extends Registry<DataComponentType<?>>> key,
            String ns) {
        return new DeferredRegister.DataComponents(key, ns);
    }

    protected Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(namespace, name);
    }

    /**
     * Factories are only captured here, not called, so each object is built exactly once, during
     * register(). Queuing after registration throws IllegalStateException naming the namespace.
     */
    protected <T extends R, H extends DeferredHolder<R, T>> H enqueue(H holder, Supplier<T> factory) {
        if (registered) {
            throw new IllegalStateException("Registration already finished: " + namespace);
        }
        holders.add(holder);
        entries.add(() -> holder.bind(factory.get()));
        this.registrations.add(() -> {
            // The target registry is looked up by the key's identifier in the root registry when
            // register() runs, not when the entry is queued.
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.getValue(this.key.identifier());
            Registry.register(registry, holder.getId(), holder.get());
        });
        return holder;
    }

    public <T extends R> DeferredHolder<R, T> register(String name, Supplier<T> factory) {
        return enqueue(new DeferredHolder<R, T>(id(name)), factory);
    }

    public Collection<DeferredHolder<R, ? extends R>> getEntries() {
        return Collections.unmodifiableList(holders);
    }

    /**
     * Every bind action runs before any registry insertion, so each holder already has its value
     * when the second pass reads it with get().
     */
    public void register() {
        if (registered) {
            return;
        }
        registered = true;
        entries.forEach(Runnable::run);
        this.registrations.forEach(Runnable::run);
    }

    public static final class Items extends DeferredRegister<Item> {
        private Items(String ns) {
            super(Registries.ITEM, ns);
        }

        @Override
        public <T extends Item> DeferredItem<T> register(String name, Supplier<T> factory) {
            return enqueue(new DeferredItem<>(id(name)), factory);
        }

        public <T extends Item> DeferredItem<T> registerItem(String name, Function<Item.Properties, T> factory) {
            // The properties are created inside the supplier and carry the item key for this name.
            // For example, namespace "ns" and name "wrench" give the key ns:wrench in the item
            // registry.
            return register(name, () -> factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name)))));
        }
    }

    public static final class Blocks extends DeferredRegister<Block> {
        private Blocks(String ns) {
            super(Registries.BLOCK, ns);
        }

        @Override
        public <T extends Block> DeferredBlock<T> register(String name, Supplier<T> factory) {
            return enqueue(new DeferredBlock<>(id(name)), factory);
        }

        public <T extends Block> DeferredBlock<T> registerBlock(String name, Function<BlockBehaviour.Properties, T> factory) {
            // Same pattern as items: the block properties get the block key for this name before
            // the factory sees them.
            return register(name, () -> factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id(name)))));
        }
    }

    public static final class DataComponents extends DeferredRegister<DataComponentType<?>> {
        private DataComponents(ResourceKey<? extends Registry<DataComponentType<?>>> key, String ns) {
            super(key, ns);
        }

        public <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> registerComponentType(String name, UnaryOperator<DataComponentType.Builder<T>> factory) {
            // The caller only configures the builder; build() is called later, when register()
            // runs the supplier.
            return register(name, () -> factory.apply(DataComponentType.builder()).build());
        }
    }
}
