package data.source;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * save takes a Function3 block, unlike load's Function2; getState returns RepositoryState.
 */
public interface Repository extends Source {
    Object load(Function2 block, Continuation continuation);

    RepositoryState getState();

    Object save(Function3 block, Continuation continuation);
}
