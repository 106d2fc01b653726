package com.zalririx.sdk.internal

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionWrapper(private val function: Function1<*, *>) : Callback, FunctionAdapter {
  /**
   * Wrappers of the same function are equal with matching hashCode, so lookups by wrapper work.
   */
  override fun equals(other: Any?): Boolean {
    return other is Callback && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
  }

  override val functionDelegate: Function<*>
    get() = function

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}
