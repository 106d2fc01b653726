package app.data.callback;

import kotlin.coroutines.Continuation;

/**
 * Both methods return Object, so every caller has to cast the result itself.
 */
public interface DataSource {

    Object load(Continuation continuation);

    Object store(Continuation continuation);
}
