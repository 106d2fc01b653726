/*
 * Groups suspending start, send and receive operations, each resuming through its own
 * Continuation.
 */
package data.source;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object receive(Object obj, Continuation continuation);

    Object send(Object obj, Continuation continuation);

    Object start(Continuation continuation);
}
