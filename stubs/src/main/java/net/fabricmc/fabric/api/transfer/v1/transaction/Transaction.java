// Stand-in for the host (Fabric API): a transaction on this thread; closing it without commit rolls it back.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OUTER = new ThreadLocal<>();

    private final Transaction parent;
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private Transaction child;
    private boolean closed;

    private Transaction(Transaction parent) {
        this.parent = parent;
    }

    /** Opens the outer transaction; only one can be open on a thread. */
    public static Transaction openOuter() {
        if (OUTER.get() != null) {
            throw new IllegalStateException("A transaction is already open on this thread");
        }
        Transaction outer = new Transaction(null);
        OUTER.set(outer);
        return outer;
    }

    @Override
    public Transaction openNested() {
        // Any thread may call this in the stub, while Fabric API throws when a transaction is used
        // off the thread that opened it.
        if (closed || (child != null && !child.closed)) {
            throw new IllegalStateException("Cannot nest here");
        }
        child = new Transaction(this);
        return child;
    }

    @Override
    public int nestingDepth() {
        return parent == null ? 0 : parent.nestingDepth() + 1;
    }

    @Override
    public TransactionContext getOpenTransaction(int nestingDepth) {
        return nestingDepth == nestingDepth() ? this : parent.getOpenTransaction(nestingDepth);
    }

    @Override
    public void addCloseCallback(CloseCallback closeCallback) {
        callbacks.add(closeCallback);
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    public void abort() {
        close(Result.ABORTED);
    }

    @Override
    public void close() {
        if (!closed) {
            abort();
        }
    }

    /**
     * Only per-transaction callbacks run here; Fabric API's outer close callbacks are absent.
     */
    private void close(Result result) {
        if (closed || (child != null && !child.closed)) {
            throw new IllegalStateException("Transaction closed already, or a nested one is still open");
        }
        closed = true;
        try {
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                callbacks.get(i).onClose(this, result);
            }
        } finally {
            if (parent == null) {
                OUTER.remove();
            }
        }
    }
}
