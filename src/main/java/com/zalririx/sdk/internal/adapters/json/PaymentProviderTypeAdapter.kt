/*
 * Turns a JSON object into the concrete PaymentProvider implementation named by its type field.
 * The field is decoded as a PaymentProviderType, and then the whole object is re-read as the
 * matching Rest class. Unlike the payment-method adapter, a missing type field is an error here,
 * not a null result.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.domains.user.payment.AdyenPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.DatatransPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.EvdedorPlusPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.MobilePayPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.UnknownPaymentProviderRest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class PaymentProviderTypeAdapter: JsonDeserializer<PaymentProvider> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentProvider? {
        // An absent key raises JsonParseException with this message. Non-object input has already
        // failed in asJsonObject before this check is reached.
        val typeElement = json.asJsonObject.get("type") ?: throw JsonParseException("'type' not found in payment provider JSON")
        // A type field that decodes to null yields a null provider rather than an exception. The
        // when below has no else, so a new PaymentProviderType value needs a branch before this
        // compiles.
        val methodType = context.deserialize<PaymentProviderType>(typeElement, PaymentProviderType::class.java) ?: return null
        return when (methodType) {
            PaymentProviderType.DATATRANS -> context.deserialize(json, DatatransPaymentProviderRest::class.java)
            PaymentProviderType.ADYEN -> context.deserialize(json, AdyenPaymentProviderRest::class.java)
            PaymentProviderType.MOBILEPAY -> context.deserialize(json, MobilePayPaymentProviderRest::class.java)
            PaymentProviderType.EVDEDOR_PLUS -> context.deserialize(json, EvdedorPlusPaymentProviderRest::class.java)
            PaymentProviderType.UNKNOWN -> context.deserialize(json, UnknownPaymentProviderRest::class.java)
        }
    }
}
