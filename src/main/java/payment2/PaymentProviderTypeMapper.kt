/*
 * Reads the current app configuration once and maps each of its payment providers to the matching
 * provider type, collapsing duplicates into a set.
 */
package payment2

import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.common.domain.model.PaymentProviderType
import kotlinx.coroutines.flow.first

internal class PaymentProviderTypeMapper(
    private val communitiesRepository: CommunitiesRepository,
) {
    suspend fun loadPaymentProviderTypes(): Set<PaymentProviderType> {
        // first() suspends until observeAppConfig emits, then stops collecting, so later
        // configuration changes are not picked up by this call.
        val appConfig = communitiesRepository.observeAppConfig().first()
        return appConfig.paymentProviders.map {
            when (it) {
                is PaymentProvider.EvdedorPlus -> PaymentProviderType.EVDEDOR_PLUS
                is PaymentProvider.MobilePay -> PaymentProviderType.MOBILEPAY
                is PaymentProvider.Adyen -> PaymentProviderType.ADYEN
                is PaymentProvider.DataTrans -> PaymentProviderType.DATATRANS
                // Unknown is compared by equality rather than by type.
                PaymentProvider.Unknown -> PaymentProviderType.UNKNOWN
            }
        }.toSet()
    }}
