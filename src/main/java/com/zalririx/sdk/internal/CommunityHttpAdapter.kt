package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/**
 * Communities from the backend, a page at a time ([page] null for the first one).
 */
internal interface CommunityHttpAdapter {
    suspend fun getCommunities(page: Page?): Either<ErrorResponseInternal, PagedContainer<Community>>

    suspend fun getCommunity(communityId: CommunityId): Either<ErrorResponseInternal, Community>
}
