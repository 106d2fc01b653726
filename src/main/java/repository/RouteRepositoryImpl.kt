package repository

import app.pass.TariffMapper
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.common.domain.model.Tariff
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff as SdkTariff
import com.zalririx.sdk.api.services.TransitDataProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The tariffs the backend offers (`GET v2/tariffs` through the SDK's transit data), as the app's domain tariffs. */
class RouteRepositoryImpl(
    private val sdkHolder: ZalririxSdkHolder,
    private val mapper: TariffMapper = TariffMapper(),
) {
    suspend fun getTariffs(): Result<List<Tariff>> = suspendCancellableCoroutine { continuation ->
        fun fail(cause: Exception) = continuation.resume(Result.failure(cause))
        sdkHolder.getTariffs(Page(PAGE_SIZE), object : TransitDataProvider.GetTariffsDispatcher {
            override fun onResult(result: PagedContainer<SdkTariff>) =
                continuation.resume(runCatching { result.items.map(mapper::convertTariff) })

            override fun onAuthError() = fail(IllegalStateException("Not signed in"))
            override fun onServerError() = fail(IllegalStateException("Server error"))
            override fun onNetworkError(e: IOException) = fail(e)
            override fun onUnknownError(cause: Exception) = fail(cause)
        })
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
