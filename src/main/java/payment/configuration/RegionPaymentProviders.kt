package payment.configuration

import app.community2.CommunityMapper
import com.google.gson.JsonObject
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.sdk.internal.ApiSerializersModule
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider as SdkPaymentProvider

/**
 * The payment providers a region lists (its "paymentProviders", read as the SDK reads a community's provider), as
 * the app's providers: they say which provider and which methods adding a payment method offers.
 */
fun regionPaymentProviders(region: JsonObject): List<PaymentProvider> {
    val providers = region.get("paymentProviders")?.takeIf { it.isJsonArray } ?: return emptyList()
    val serializer = ListSerializer(PolymorphicSerializer(SdkPaymentProvider::class))
    val mapper = CommunityMapper()
    return ApiSerializersModule.json.decodeFromString(serializer, providers.toString()).mapNotNull { mapper.mapPaymentProvider(it) }
}
