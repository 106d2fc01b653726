/*
 * Names the two payment providers, with the names Gson uses for JSON, and converts to and from the
 * SDK's provider enum.
 */
package com.zalririx.payment.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Type of payment provider
 */
@Keep
enum class PaymentProviderType {
    /**
     * Adyen
     */
    @SerializedName("adyen")
    ADYEN,

    /**
     * Datatrans
     */
    @SerializedName("datatrans")
    DATATRANS;

    internal companion object {
        /**
         * fromSdk and toSdk are inverses: each constant maps to the SDK constant of the same name
         * and back.
         */
        fun fromSdk(sdkPaymentMethodType: com.zalririx.sdk.api.domains.user.payment.PaymentProviderType) =
            when (sdkPaymentMethodType) {
                com.zalririx.sdk.api.domains.user.payment.PaymentProviderType.ADYEN -> ADYEN
                com.zalririx.sdk.api.domains.user.payment.PaymentProviderType.DATATRANS -> DATATRANS
            }

        /**
         * Because it is an extension declared in the companion, it can be called only where the
         * companion's members are in scope.
         */
        fun PaymentProviderType.toSdk() =
            when (this) {
                ADYEN -> com.zalririx.sdk.api.domains.user.payment.PaymentProviderType.ADYEN
                DATATRANS -> com.zalririx.sdk.api.domains.user.payment.PaymentProviderType.DATATRANS
            }
    }
}
