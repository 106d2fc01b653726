/*
 * Suspending function object returning the result of the owner's service getUser call.
 */
package com.zalririx.sdk.internal

internal class ResumableLambda(
    private val owner: AuthorizedApiClient
) {
    suspend operator fun invoke(): Any? {
        return owner.service.getUser()
    }
}
