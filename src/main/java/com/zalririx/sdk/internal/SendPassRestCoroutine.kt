/*
 * Suspend function object that posts the held PassRest through the authorized client's service and
 * returns that call's result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.pass.PassRest

internal class SendPassRestCoroutine(private val client: AuthorizedApiClient, private val rest: PassRest) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return this.client.service.postPass(this.rest)
    }
}
