/*
 * Resumes a suspended CompanionManagerImpl.createCompanion call. It stores the raw resumed result,
 * sets the sign bit of label and calls createCompanion again with itself. COROUTINE_SUSPENDED is
 * passed through and any other value is wrapped in a Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CompanionCreationContinuation(
  private val owner: CompanionManagerImpl,
  continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
  var result: Any? = null
  var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    label = label or Int.MIN_VALUE

    return when (val value = owner.createCompanion(null, this)) {
      COROUTINE_SUSPENDED -> value
      else -> Result<Any?>(value)
    }
  }
}
