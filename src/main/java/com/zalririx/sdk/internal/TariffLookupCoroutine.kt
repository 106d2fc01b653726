/*
 * Fetches a tariff by passing the id's value() to the service held by the authorized holder.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.TariffId

internal suspend fun tariffLookup(tariffService: AuthorizedServiceHolder, tariffId: TariffId) =
    tariffService.service.getTariff(tariffId.value())
