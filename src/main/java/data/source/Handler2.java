/*
 * Handles one Request as a suspending call, returning its result as Object.
 */
package data.source;

import kotlin.coroutines.Continuation;

public interface Handler2 {
    Object handle(Request request, Continuation continuation);
}
