/*
 * Wraps a one-argument function as a Callback: accept forwards its argument to the function.
 * Equality and hash code follow the wrapped function, so two wrappers of the same function
 * instance compare equal.
 */
package com.zalririx.sdk.internal

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionWrapper(private val function: Function1<*, *>) : Callback, FunctionAdapter {
  override fun equals(other: Any?): Boolean {
    return other is Callback && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
  }

  @Suppress("UNCHECKED_CAST")
  override fun accept(obj: Any?) {
    (function as (Any?) -> Unit)(obj)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
