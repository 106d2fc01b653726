/*
 * Declares suspending verification calls: token exchange, logout, and requesting, resending and
 * submitting a code. Each takes a trailing Continuation and returns Object, following Kotlin's
 * coroutine convention.
 */
package app.network2;

import kotlin.coroutines.Continuation;

public interface VerificationService {
  Object exchangeToken(String token, String code, Continuation continuation);

  Object logout(Continuation continuation);

  Object requestVerificationCode(String target, Continuation continuation);

  Object resendVerificationCode(String target, Continuation continuation);

  Object submitVerificationCode(String code, Continuation continuation);
}
