/*
 * A suspending step that calls owner.getTariff with null and returns that result.
 */
package com.zalririx.sdk.internal

internal class TariffContinuation(
    private val owner: TariffHttpHolder,
) {
    suspend fun invokeSuspend(): Any? = owner.getTariff(null)
}
