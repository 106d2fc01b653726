/*
 * Keeps per-node FocusState values and queued Function0 callbacks while a focus change is under
 * way. markCommitting sets the committing flag. runCommit calls h() on the state map, clears the
 * flag and invokes the queued callbacks in order, then calls h() on the queue. resetAll first
 * calls m2() on each node key in the map, then does the same resets without running any callback.
 * Outside code reaches these private steps, the flag and the queue through the static helpers.
 */
package focus;

import kotlin.KotlinNothingValueException;
import q.K_2;
import q.U_2;
import q.V_2;

import androidx.compose.ui.focus.FocusTargetNode;

public final class FocusTransactionManager {
    private boolean committing;

    private final K_2 focusStates = V_2.d();

    /**
     * The queue that runCommit invokes, handed out by pendingCallbacksOf.
     */
    private final R.b_2 pendingCallbacks;

    public FocusTransactionManager() {
        kotlin.jvm.functions.Function0[] callbacks = new kotlin.jvm.functions.Function0[16];
        this.pendingCallbacks = new R.b_2(callbacks, 0);
    }

    public static final void callMarkCommitting(FocusTransactionManager manager) {
        manager.markCommitting();
    }

    public static final void callRunCommit(FocusTransactionManager manager) {
        manager.runCommit();
    }

    public static final void callResetAll(FocusTransactionManager manager) {
        manager.resetAll();
    }

    public static final R.b_2 pendingCallbacksOf(FocusTransactionManager manager) {
        return manager.pendingCallbacks;
    }

    public static final boolean isCommitting(FocusTransactionManager manager) {
        return manager.committing;
    }

    private final void markCommitting() {
        this.committing = true;
    }

    private final void runCommit() {
        this.focusStates.h();
        this.committing = false;
        R.b_2 pendingCallbacks = this.pendingCallbacks;
        // The size is read once before the loop, so entries beyond that first size are not invoked
        // in this pass, and the h() call below follows regardless.
        int size = pendingCallbacks.p();
        if (size > 0) {
            Object[] content = pendingCallbacks.o();
            for (int index = 0; index < size; ++index) {
                ((kotlin.jvm.functions.Function0) content[index]).invoke();
            }
        }
        this.pendingCallbacks.h();
    }

    private final void resetAll() {
        U_2 focusStates = this.focusStates;
        Object[] keys = focusStates.b;
        long[] metadata = focusStates.a;
        // lastGroup is the index of the last metadata word scanned. Example: a length of 3 gives
        // 1, while a length below 2 gives a negative value and skips the walk.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // Walks the occupied slots of the map, group by group.
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Example with lastGroup 2: groups 0 and 1 give ~(negative) >>> 31 = 0, so 8
                    // slots each; group 2 gives ~0 >>> 31 = 1, so 7 slots, and the break below
                    // ends the walk.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // Only slots whose low metadata byte is below 128 have their key cast to
                        // FocusTargetNode and get m2(); each shift by 8 brings the next slot's
                        // byte down.
                        if ((0xffL & slots) < 128L) {
                            ((FocusTargetNode) keys[(group << 3) + slot]).m2();
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // These are the same resets as in runCommit, but the queued callbacks are dropped without
        // being invoked.
        this.focusStates.h();
        this.committing = false;
        this.pendingCallbacks.h();
    }

    public final FocusState getFocusState(FocusTargetNode node) {
        return (FocusState) this.focusStates.b(node);
    }

    public final void setFocusState(FocusTargetNode node, FocusState value) {
        K_2 focusStates = this.focusStates;
        // A null state is rejected through x0.a_2.c and KotlinNothingValueException, so this
        // method never stores a null value in the map.
        if (value == null) {
            x0.a_2.c("requires a non-null focus state");
            throw new KotlinNothingValueException();
        }
        focusStates.r(node, value);
    }
}
