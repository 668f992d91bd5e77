// Stand-in for the host (Fabric API): something that data can be attached to, one value per attachment type.
package net.fabricmc.fabric.api.attachment.v1;

import javax.annotation.Nullable;

public interface AttachmentTarget {
    @Nullable
    <A> A getAttached(AttachmentType<A> type);

    /** Returns the previous value. */
    @Nullable
    <A> A setAttached(AttachmentType<A> type, @Nullable A value);

    /** The attached value; when there is none, the type's initializer makes one and it is attached. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }
}
