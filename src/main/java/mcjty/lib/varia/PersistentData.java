/*
 * Gives any attachment target one CompoundTag of extra data, created empty on first access, saved
 * with the tag codec and copied over on death. get returns that attached tag, creating it if
 * absent.
 */
package mcjty.lib.varia;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public final class PersistentData {

    private static final AttachmentType<CompoundTag> DATA = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("mcjtylib", "persistent_data"),
            builder -> builder.initializer(CompoundTag::new)
                    .persistent(CompoundTag.CODEC)
                    .copyOnDeath());

    private PersistentData() {
    }

    public static CompoundTag get(final AttachmentTarget target) {
        return target.getAttachedOrCreate(DATA);
    }
}
