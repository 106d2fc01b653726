/*
 * Declares a suspending login-state check in Kotlin's Continuation-and-Object coroutine form.
 */
package app.network2;

import kotlin.coroutines.Continuation;

public interface SessionStatusService {
  Object checkLoginState(Continuation continuation);
}
