/*
 * Wraps the tariff endpoints so that each call returns Either an ErrorResponseInternal or a result
 * and does not throw. The list calls leave paging and error mapping to PagedHttpCallback.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback
import retrofit2.Retrofit

/**
 * Tariffs from the backend: pages follow the reply's Link header.
 */
internal class TariffHttpAdapter(retrofit: Retrofit) {
    private val api = retrofit.create(TariffApi::class.java)

    suspend fun getTariffs(page: Page): Either<ErrorResponseInternal, PagedContainer<Tariff>> =
        PagedHttpCallback.executeRequest { api.getTariffs(page.items(), page.after()) }

    suspend fun getCommunityTariffs(communityId: CommunityId, page: Page): Either<ErrorResponseInternal, PagedContainer<Tariff>> =
        PagedHttpCallback.executeRequest { api.getTariffsForCommunity(page.items(), page.after(), communityId.value()) }

    /**
     * There are three layers here. Either.catch turns a thrown exception into ErrorResponseImpl,
     * flatten merges that with the reply's own Either, and flatMap turns a null body into a 204
     * "Empty body" error.
     */
    suspend fun getTariff(tariffId: TariffId): Either<ErrorResponseInternal, Tariff> =
        Either.catch {
            val response = api.getTariff(tariffId.value())
            // An unsuccessful reply becomes a Left from its error body; a successful one is a
            // Right whose body may still be null.
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
}
