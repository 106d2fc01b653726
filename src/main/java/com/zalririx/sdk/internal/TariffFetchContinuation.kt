/*
 * Fetches a tariff through the preview provider and converts its API result into the SDK's core
 * result type.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.TariffId

private suspend fun TransitDataProviderImpl.fetchTariff(tariffId: TariffId): SdkResult<TariffData> {
    val tariffResult = this.previewTransitDataProvider.getTariff(tariffId)
    return tariffResult.let { ApiResultMapper.toCoreResult(result = tariffResult) }
}
