/*
 * Adapts the authorized Retrofit community service to the CommunityHttpAdapter port. HTTP
 * responses and thrown exceptions become Either values whose left side is an
 * ErrorResponseInternal.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback
import retrofit2.Retrofit

internal class AuthorizedV1Service(
    authorizedV1: Retrofit,
) : CommunityHttpAdapter {
    val service: CommunityRemoteService =
        authorizedV1.create<CommunityRemoteService>(CommunityRemoteService::class.java)

    override suspend fun getCommunities(page: Page?): Either<ErrorResponseInternal, PagedContainer<Community>> =
        PagedHttpCallback.executeRequest { service.getCommunities(page?.items(), page?.after()) }

    override suspend fun getCommunity(communityId: CommunityId): Either<ErrorResponseInternal, Community> =
        Either.catch {
            val response = service.lookupCommunity(communityId.value())
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
}
