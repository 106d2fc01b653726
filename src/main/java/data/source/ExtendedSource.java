/*
 * Adds a suspending process step over one object to refreshable sources.
 */
package data.source;

import kotlin.coroutines.Continuation;

public interface ExtendedSource extends Refreshable {
    Object process(Object obj, Continuation continuation);
}
