/*
 * Converts payment data from the SDK's types into the app's own domain enums. Status, provider and
 * method type each have a separate function. The class holds no state, so the functions can be
 * called in any order and one instance can be reused.
 */
package app.payment.mapping

import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.AmericanExpressPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.ApplePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.BancontactPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.ByjunoPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.ChinaUnionPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.DankortPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.EasyPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.GooglePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.JcbPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.KlarnaPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.MasterCardPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PayPalPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus as SdkPaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType as SdkPaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.PostFinancePaymentMethod
import com.zalririx.sdk.api.domains.user.payment.RekaPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.SepaLastschriftPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.TwintPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.VisaPaymentMethod

class PaymentMethodMapper {

    /**
     * The when covers the enum without an else branch and returns the domain PaymentMethodStatus,
     * so a new SDK status stops compilation until it is mapped here. Each constant maps to the
     * domain value of the same name.
     */
    fun mapStatus(status: SdkPaymentMethodStatus) = when (status) {
        SdkPaymentMethodStatus.PENDING -> PaymentMethodStatus.PENDING
        SdkPaymentMethodStatus.AUTHORIZED -> PaymentMethodStatus.AUTHORIZED
        SdkPaymentMethodStatus.REFUSED -> PaymentMethodStatus.REFUSED
    }

    /**
     * UNKNOWN from the SDK passes through as the domain UNKNOWN instead of failing, so an
     * unrecognised provider still yields a value.
     */
    fun mapProviderType(paymentProviderType: SdkPaymentProviderType) = when (paymentProviderType) {
        SdkPaymentProviderType.ADYEN -> PaymentProviderType.ADYEN
        SdkPaymentProviderType.DATATRANS -> PaymentProviderType.DATATRANS
        SdkPaymentProviderType.MOBILEPAY -> PaymentProviderType.MOBILEPAY
        SdkPaymentProviderType.EVDEDOR_PLUS -> PaymentProviderType.EVDEDOR_PLUS
        SdkPaymentProviderType.UNKNOWN -> PaymentProviderType.UNKNOWN
    }

    /**
     * Matches on the concrete SDK class, and the first matching is-check wins. With no else
     * branch, PaymentMethod must be a sealed type whose subtypes are all listed here. Some names
     * differ between the two sides: for example, a KlarnaPaymentMethod yields KLARNA_PAY_NOW and
     * an AmericanExpressPaymentMethod yields AMEX.
     */
    fun mapMethodType(method: PaymentMethod) = when (method) {
        is ByjunoPaymentMethod -> PaymentMethodType.BYJUNO
        is EasyPayPaymentMethod -> PaymentMethodType.EASY_PAY
        is KlarnaPaymentMethod -> PaymentMethodType.KLARNA_PAY_NOW
        is PayPalPaymentMethod -> PaymentMethodType.PAYPAL
        is AmericanExpressPaymentMethod -> PaymentMethodType.AMEX
        is BancontactPaymentMethod -> PaymentMethodType.BANCONTACT
        is MasterCardPaymentMethod -> PaymentMethodType.MASTER_CARD
        is RekaPaymentMethod -> PaymentMethodType.REKA
        is VisaPaymentMethod -> PaymentMethodType.VISA
        is PostFinancePaymentMethod -> PaymentMethodType.POST_FINANCE
        is SepaLastschriftPaymentMethod -> PaymentMethodType.SEPA_LASTSCHRIFT
        is TwintPaymentMethod -> PaymentMethodType.TWINT
        is ApplePayPaymentMethod -> PaymentMethodType.APPLE_PAY
        is GooglePayPaymentMethod -> PaymentMethodType.GOOGLE_PAY
        is MobilePayPaymentMethod -> PaymentMethodType.MOBILE_PAY
        is ChinaUnionPayPaymentMethod -> PaymentMethodType.CHINA_UNION_PAY
        is DankortPaymentMethod -> PaymentMethodType.DANKORT
        is JcbPaymentMethod -> PaymentMethodType.JCB
    }
}
