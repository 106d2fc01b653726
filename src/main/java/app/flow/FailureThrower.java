/*
 * Turns a failure value into a thrown exception, guarded by a one-shot flag that starts set. The
 * first isActive call clears the flag and returns true, and every later call returns false. While
 * the flag is set, throwFailure throws an exception that carries the failure, detailed or plain as
 * chosen in the constructor. Once it is cleared, throwFailure throws EmptyFailureException
 * instead.
 */
package app.flow;

import app.state.AtomicFlag;

import e3.Result;

public final class FailureThrower implements ResultHandler {

    private final boolean detailed;

    private final AtomicFlag flag;

    public FailureThrower(boolean detailed) {
        this.detailed = detailed;
        this.flag = new AtomicFlag(true);
    }

    @Override
    public Void throwFailure(Object failure) {
        // Only reads the flag, so repeated throws while active all carry the failure.
        if (flag.get()) {
            throw (detailed) ? new DetailedFailureException(failure, this) : new FailureException(failure, this);
        }
        else {
            throw new EmptyFailureException();
        }
    }

    public Object unwrap(Result result) {
        return ResultHandler.DefaultImpls.unwrap(this, result);
    }

    public final boolean isActive() {
        // getAndSet clears the flag atomically, so only one caller, even across threads, sees
        // true.
        return flag.getAndSet(false);
    }
}
