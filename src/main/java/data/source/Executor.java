/*
 * Single-method contract that runs a two-argument block as a suspending call.
 */
package data.source;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Executor {
    Object execute(Function2 block, Continuation continuation);
}
