/*
 * Represents a saved payment method that can be passed between Android components as a Parcel and
 * mapped from JSON with Gson. `fromSdkPaymentMethod` first fills the fields every SDK method has.
 * It then adds the masked card and expiry only when the SDK object is `PaymentMethodExpirable`,
 * and the community id only when it is `PayPalPaymentMethod`. `isExpired` compares a given time
 * with an expiry instant that is computed lazily, at most once per successful evaluation.
 */
package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.payment.domain.PaymentMethodStatus
import com.zalririx.payment.domain.PaymentMethodType
import com.zalririx.payment.domain.PaymentProviderType
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PayPalPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpirable
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

import java.util.Calendar

@Keep
@Parcelize
@TypeParceler<Instant?, InstantParcelHelper>()
data class PaymentMethod(
    val id: String?,
    val type: PaymentMethodType,
    val displayName: String?,
    val alias: String?,
    val createdAt: Instant?,
    val paymentProviderType: PaymentProviderType,
    @SerializedName("status") val paymentMethodStatus: PaymentMethodStatus,
    val maskedCreditCard: String?,
    val expiry: PaymentMethodExpiry?,
    @SerializedName("paypalCommunityId")
    val communityId: String?
) : Parcelable {

    // Start of the first day of the expiry month.
    private val expiryInstant by lazy {
        // A null expiry throws `IllegalArgumentException` here, and `isExpired` turns that into
        // "not expired".
        requireNotNull(expiry)
            .run {
                // The calendar starts from the current time in the device's default time zone, and
                // only the listed fields are overwritten.
                Calendar.getInstance()
                    .apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, calendarMonth())
                        set(Calendar.DAY_OF_MONTH, 1)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                    }
                    .let { calendar ->
                        Instant.ofEpochMilli(calendar.timeInMillis)
                            .also {
                                calendar.clear()
                            }
                    }
            }
    }

    // `Calendar` months are zero-based, so expiry month 3 becomes `Calendar` month 2.
    private fun PaymentMethodExpiry.calendarMonth() = month - 1

    // With expiry month 3, any time after the first instant of the 1st of March of that year
    // counts as expired. A method without an expiry always returns false.
    fun isExpired(currentTime: Instant = Instant.now()): Boolean =
        try {
            currentTime.isAfter(expiryInstant)
        } catch (e: IllegalArgumentException) {
            false
        }

    // The primary method is the first entry in the profile's list. A null list yields null, which
    // equals only a null id.
    fun isPrimary(paymentProfile: PaymentProfile) = paymentProfile.paymentMethods?.get(0)?.id == id

    companion object {
        fun fromSdkPaymentMethod(
            sdkPaymentMethod: com.zalririx.sdk.api.domains.user.payment.PaymentMethod
        ): PaymentMethod =
            PaymentMethod(
                id = sdkPaymentMethod.id.value(),
                type = PaymentMethodType.fromSdk(sdkPaymentMethod.type),
                displayName = sdkPaymentMethod.displayName,
                alias = null,
                createdAt = sdkPaymentMethod.createdAt,
                paymentProviderType = PaymentProviderType.fromSdk(
                    sdkPaymentMethod.paymentProviderType
                ),
                paymentMethodStatus = PaymentMethodStatus.fromSdk(sdkPaymentMethod.status),
                maskedCreditCard = null,
                expiry = null,
                communityId = null
            ).run {
                // `copy` leaves the earlier fields as they are, so non-expirable methods keep a
                // null masked card and expiry.
                if (sdkPaymentMethod is PaymentMethodExpirable) {
                    copy(
                        maskedCreditCard = sdkPaymentMethod.maskedCreditCard,
                        expiry = PaymentMethodExpiry(
                            month = sdkPaymentMethod.expiry.month,
                            year = sdkPaymentMethod.expiry.year
                        )
                    )
                } else this
            }
                .run {
                    // This check runs on the result of the previous step, so an object of both
                    // kinds gets all three extra fields.
                    if (sdkPaymentMethod is PayPalPaymentMethod) {
                        copy(
                            communityId = sdkPaymentMethod.paypalCommunityId?.value()
                        )
                    } else this
                }
    }

    enum class PaymentMethodValidity {
        VALID,
        EXPIRED,
        NOT_AVAILABLE_IN_REGION,
        PENDING,
        REFUSED
    }
}
