// Stand-in for the host (Fabric API): an immutable kind of resource (an item or a fluid) that storages hold.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface TransferVariant<O> {
    /** True for the variant that stands for "nothing". */
    boolean isBlank();
}
