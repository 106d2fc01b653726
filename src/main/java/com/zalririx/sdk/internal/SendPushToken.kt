/*
 * When invoked, sends the push token through the owner's service and returns that call's result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken

internal class SendPushToken(private val owner: AuthorizedApiClient, private val token: PushToken) {
    suspend operator fun invoke() = owner.service.putPushToken(token)
}
