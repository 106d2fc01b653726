/*
 * Asynchronous string store: fetch and put take a key and a Kotlin Continuation.
 */
package app.auth.otp;

import kotlin.coroutines.Continuation;

public interface RemoteStore {

    Object fetch(String key, Continuation continuation);

    Object put(String key, String value, Continuation continuation);
}
