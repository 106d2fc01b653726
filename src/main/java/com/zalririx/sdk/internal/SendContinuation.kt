/*
 * Invoking it calls the owner's send with null and returns its result.
 */
package com.zalririx.sdk.internal

internal class SendContinuation internal constructor(val owner: CustomerCareProviderImpl) {
    internal suspend operator fun invoke() = owner.send(null)
}
