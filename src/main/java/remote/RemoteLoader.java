/*
 * Suspend-style loader taking a URL, success and error callbacks, and a Continuation, and
 * returning Object.
 */
package remote;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface RemoteLoader {
    Object loadWithCallbacks(
            String url,
            Function2 onSuccess,
            Function2 onError,
            Continuation continuation
    );
}
