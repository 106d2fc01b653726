/*
 * Wraps a single putAcceptedPp call on the owner's service as a no-argument suspend function and
 * returns its result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.AcceptedPp

internal class AcceptPpContinuation(
    private val owner: AuthorizedApiClient,
    private val acceptedPp: AcceptedPp
) : suspend () -> Any? {
    override suspend operator fun invoke() = owner.service.putAcceptedPp(acceptedPp)

}
