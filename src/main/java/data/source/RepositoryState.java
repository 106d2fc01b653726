package data.source;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * update takes an Function1 block while submit takes a Function2 block; they are not interchangeable.
 */
public interface RepositoryState {
    Object close(Continuation continuation);

    Object prepare(Continuation continuation);

    Flow stateFlow();

    Object submit(Function2 block, Continuation continuation);

    Object update(Function1 block, Continuation continuation);
}
