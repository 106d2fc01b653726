/*
 * Exposes a boolean flag over an AtomicInteger: getAndSet swaps in one atomic step and reports the
 * previous value, while get and set go through AtomicAccess, with set simply calling assign.
 */
package app.state;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicFlag {
    // Holds 1 for true and 0 for false.
    private final AtomicInteger state;

    public AtomicFlag(boolean initialState) {
        this.state = new AtomicInteger(toInt(initialState));
    }

    private final int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public final boolean getAndSet(boolean x) {
        return state.getAndSet(toInt(x)) == 1;
    }

    public final boolean get() {
        return AtomicAccess.getValue(state) != 0;
    }

    public final void set(boolean value) {
        assign(value);
    }

    public final void assign(boolean x) {
        AtomicAccess.setValue(state, toInt(x));
    }
}
