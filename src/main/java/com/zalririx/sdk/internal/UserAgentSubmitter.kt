/*
 * A suspend function object that calls getInfo on the owner's authorizedV1Api, sending a user
 * agent built from the owner's context and SDK parameters.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.InfoRest
import com.zalririx.sdk.internal.domains.UserAgentFactory
import retrofit2.Response

internal class UserAgentSubmitter(private val owner: SdkServices) : suspend () -> Response<InfoRest> {
    override suspend operator fun invoke(): Response<InfoRest> =
        owner.authorizedV1Api.getInfo(
            UserAgentFactory.userAgent(owner.context, owner.zalririxSdkParameters).value
        )
}
