package data.source;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Pairs running a block with getData, which exposes a Flow value directly.
 */
public interface DataHolder {
    Object execute(Function2 block, Continuation continuation);

    Flow getData();
}
