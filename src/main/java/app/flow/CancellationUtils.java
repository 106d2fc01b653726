/*
 * Passes a cancellation and its failure thrower to CancellationHandler.handle and returns that
 * result unchanged.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public abstract class CancellationUtils {
    public static final Object cancellationToResult(CancellationException cancellationException, FailureThrower failureThrower) {
        return CancellationHandler.handle(cancellationException, failureThrower);
    }
}
