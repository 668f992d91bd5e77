/*
 * Keeps a map from identifier to attachment type that several threads can share; remember fills it
 * and get reads it.
 */
package mcjty.lib.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;

/**
 * Remembers registered attachment types so the matching type can be found
 * by identifier.
 */
public final class AttachmentTypes {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    /**
     * Remembering the same instance twice does nothing, while a different type under an identifier
     * already held throws and leaves the first one in place.
     */
    public static void remember(AttachmentType<?> type) {
        AttachmentType<?> old = TYPES.putIfAbsent(type.identifier(), type);
        if (old != null && old != type) {
            throw new IllegalArgumentException("Duplicate attachment: " + type.identifier());
        }
    }

    /**
     * Returns null for an identifier that was never remembered.
     */
    public static AttachmentType<?> get(Identifier id) {
        return TYPES.get(id);
    }
}
