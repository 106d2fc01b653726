package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.UserAgentFactory

internal class UserAgentSubmitter(private val owner: SdkServices) {
    /**
     * Sends the user agent built from the context and SDK parameters to the authorized getInfo
     * endpoint.
     */
    suspend operator fun invoke() =
        owner.authorizedV1Api.getInfo(
            UserAgentFactory.userAgent(owner.context, owner.zalririxSdkParameters).value
        )
}
