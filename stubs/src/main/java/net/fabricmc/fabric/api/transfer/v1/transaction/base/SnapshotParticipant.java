// Stand-in for the host (Fabric API): state that is saved on its first change in a transaction and restored on abort.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback {
    /** The state at the start of each open nesting depth that changed it; null where unchanged. */
    private final List<T> snapshots = new ArrayList<>();

    protected abstract T createSnapshot();

    protected abstract void readSnapshot(T snapshot);

    /** Call before changing the state inside {@code transaction}. */
    public void updateSnapshots(TransactionContext transaction) {
        int depth = transaction.nestingDepth();
        while (snapshots.size() <= depth) {
            snapshots.add(null);
        }
        if (snapshots.get(depth) == null) {
            snapshots.set(depth, createSnapshot());
            transaction.addCloseCallback(this);
        }
    }

    @Override
    public void onClose(TransactionContext transaction, TransactionContext.Result result) {
        int depth = transaction.nestingDepth();
        T snapshot = snapshots.set(depth, null);
        if (result.wasAborted()) {
            readSnapshot(snapshot);
        } else if (depth > 0 && snapshots.get(depth - 1) == null) {
            // The parent now answers for the change: it keeps the older state.
            snapshots.set(depth - 1, snapshot);
            transaction.getOpenTransaction(depth - 1).addCloseCallback(this);
        }
    }
}
