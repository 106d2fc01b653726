/*
 * Turns a JSON object into the concrete PaymentMethod implementation named by its type field. The
 * same element is read twice through the shared Gson context: first only the type field is decoded
 * as a PaymentMethodType, then the whole object is decoded again as the Rest class chosen for that
 * value. A missing type field, or one that decodes to null, gives a null result rather than an
 * exception. Input that is not a JSON object fails in asJsonObject instead.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.domains.user.payment.methods.AmericanExpressPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.BancontactPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ByjunoPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.EasyPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MasterCardPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PayPalPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PostFinancePaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.RekaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.SepaLastschriftPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.TwintPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.VisaPaymentMethodRest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import com.zalririx.sdk.internal.domains.user.payment.methods.KlarnaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ApplePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.GooglePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MobilePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.DankortPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ChinaUnionPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.JcbPaymentMethodRest

internal class PaymentMethodTypeAdapter : JsonDeserializer<PaymentMethod> {
    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethod? {
        // Both parameters are nullable in this override, so a missing context or element ends in
        // null before any parsing starts.
        if (context == null || jsonElement == null) {
            return null
        }
        // asJsonObject throws when the element is an array, primitive or JSON null, so only
        // object-shaped payment methods get past this line.
        val jsonObject = jsonElement.asJsonObject
        // The elvis covers two cases: the key is absent, so let never runs, or the key is present
        // but its value decodes to null. Either way the whole payment method becomes null.
        val methodType = jsonObject["type"]?.let {
            context.deserialize<PaymentMethodType>(it, PaymentMethodType::class.java)
        } ?: return null
        // The when is used as an expression with no else branch. Adding a PaymentMethodType value
        // therefore stops this file compiling until that value is mapped to a Rest class here.
        return when (methodType) {
            // The full element, including its type field, is handed on with a concrete Rest class
            // as the target type. For example, an object whose type decodes to PAYPAL is re-read
            // in full as PayPalPaymentMethodRest.
            PaymentMethodType.VISA -> context.deserialize(jsonElement, VisaPaymentMethodRest::class.java)
            PaymentMethodType.MASTER_CARD -> context.deserialize(
                jsonElement,
                MasterCardPaymentMethodRest::class.java
            )
            PaymentMethodType.EASY_PAY -> context.deserialize(
                jsonElement,
                EasyPayPaymentMethodRest::class.java
            )
            PaymentMethodType.POST_FINANCE -> context.deserialize(
                jsonElement,
                PostFinancePaymentMethodRest::class.java
            )
            PaymentMethodType.AMEX -> context.deserialize(jsonElement, AmericanExpressPaymentMethodRest::class.java)
            PaymentMethodType.BANCONTACT -> context.deserialize(
                jsonElement,
                BancontactPaymentMethodRest::class.java
            )
            PaymentMethodType.BYJUNO -> context.deserialize(jsonElement, ByjunoPaymentMethodRest::class.java)
            PaymentMethodType.PAYPAL -> context.deserialize(jsonElement, PayPalPaymentMethodRest::class.java)
            PaymentMethodType.TWINT -> context.deserialize(jsonElement, TwintPaymentMethodRest::class.java)
            PaymentMethodType.REKA -> context.deserialize(jsonElement, RekaPaymentMethodRest::class.java)
            PaymentMethodType.SEPA_LASTSCHRIFT -> context.deserialize(jsonElement, SepaLastschriftPaymentMethodRest::class.java)
            PaymentMethodType.KLARNA_PAY_NOW -> context.deserialize(jsonElement, KlarnaPaymentMethodRest::class.java)
            PaymentMethodType.APPLE_PAY -> context.deserialize(jsonElement, ApplePayPaymentMethodRest::class.java)
            PaymentMethodType.GOOGLE_PAY -> context.deserialize(jsonElement, GooglePayPaymentMethodRest::class.java)
            PaymentMethodType.MOBILE_PAY -> context.deserialize(jsonElement, MobilePayPaymentMethodRest::class.java)
            PaymentMethodType.DANKORT -> context.deserialize(jsonElement, DankortPaymentMethodRest::class.java)
            PaymentMethodType.CHINA_UNION_PAY -> context.deserialize(jsonElement, ChinaUnionPayPaymentMethodRest::class.java)
            PaymentMethodType.JCB -> context.deserialize(jsonElement, JcbPaymentMethodRest::class.java)
        }
    }
}
