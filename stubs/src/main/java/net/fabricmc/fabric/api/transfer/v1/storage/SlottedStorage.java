// Stand-in for the host (Fabric API): a storage made of numbered single-slot storages.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;

public interface SlottedStorage<T> extends Storage<T> {
    SingleSlotStorage<T> getSlot(int slot);
}
