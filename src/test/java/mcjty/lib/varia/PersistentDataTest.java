/*
 * Checks that PersistentData gives one CompoundTag per target and returns that same tag on later
 * calls. It also checks that AttachmentTypes keeps attachment types by identifier: remembering the
 * same type twice is accepted, a different type under an id already taken throws
 * IllegalArgumentException, and an unknown id gives null.
 */
package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.lib.container.AttachmentTypes;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PersistentDataTest {

    @Test
    void persistentDataIsOneTagPerTarget() {
        ServerPlayer player = new ServerPlayer(RegistryAccess.EMPTY);
        CompoundTag tag = PersistentData.get(player);
        assertSame(tag, PersistentData.get(player));
        assertNotSame(tag, PersistentData.get(new ServerPlayer(RegistryAccess.EMPTY)));
    }

    @Test
    void attachmentTypesKeepOneTypePerId() {
        Identifier id = Identifier.fromNamespaceAndPath("mcjtylib_test", "remembered");
        AttachmentType<String> type = AttachmentRegistry.create(id, builder -> { });
        AttachmentTypes.remember(type);
        AttachmentTypes.remember(type);
        // A second create with the same id makes a different instance, which counts as a conflict.
        assertThrows(IllegalArgumentException.class, () -> AttachmentTypes.remember(AttachmentRegistry.create(id, builder -> { })));
        assertSame(type, AttachmentTypes.get(id));
        assertNull(AttachmentTypes.get(id.withPath("unknown")));
    }
}
