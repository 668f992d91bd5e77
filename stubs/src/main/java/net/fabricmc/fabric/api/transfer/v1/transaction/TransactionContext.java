// Stand-in for the host (Fabric API): an open transaction as its participants see it.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();

    /** 0 for the outer transaction, one more for each nesting. */
    int nestingDepth();

    /** The open transaction at {@code nestingDepth}: this one or one of its parents. */
    TransactionContext getOpenTransaction(int nestingDepth);

    /** Called when this transaction closes, last added first. */
    void addCloseCallback(CloseCallback closeCallback);

    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    enum Result {
        ABORTED, COMMITTED;

        public boolean wasAborted() {
            return this == ABORTED;
        }
    }
}
