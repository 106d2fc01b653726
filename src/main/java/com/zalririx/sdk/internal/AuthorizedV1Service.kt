package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedV1Service(
    authorizedV1: Retrofit,
) : CommunityPort {
    /**
     * Retrofit builds the implementation from the annotated CommunityRemoteService interface at
     * construction.
     */
    private val service: CommunityRemoteService =
        authorizedV1.create<CommunityRemoteService>(CommunityRemoteService::class.java)
}
