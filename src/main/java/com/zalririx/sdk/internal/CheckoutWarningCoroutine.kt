/*
 * Adapts a CheckoutWarningListener into a suspend block that takes a CoroutineScope; running it
 * ignores the scope and calls onCheckoutWarning.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.CheckoutWarningListener
import kotlinx.coroutines.CoroutineScope

internal class CheckoutWarningCoroutine(
  private val listener: CheckoutWarningListener
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    listener.onCheckoutWarning()
  }
}
