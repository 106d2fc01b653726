/*
 * Extends Source with a suspending refresh that takes no arguments beyond its Continuation.
 */
package data.source;

import kotlin.coroutines.Continuation;

public interface Refreshable extends Source {
    Object refresh(Continuation continuation);
}
