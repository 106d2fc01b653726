/*
 * Each run call passes the stored AcceptedGtcs to owner.service.putAcceptedGtcs and returns that
 * call's result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.AcceptedGtcs

internal class AcceptGtcsCoroutine(
    private val owner: AuthorizedApiClient,
    private val gtcs: AcceptedGtcs,
) {

    suspend fun run() = owner.service.putAcceptedGtcs(gtcs)
}
