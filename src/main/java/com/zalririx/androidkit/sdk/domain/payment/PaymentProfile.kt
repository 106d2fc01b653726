/*
 * Holds a payment profile with id, name, tags and billing account, built from the SDK profile and
 * passed through Parcels. Whether it is a delegate and which payment methods it exposes both come
 * from the billing account owner info: when that is null, the profile is a delegate and
 * paymentMethods is null. The parcel holds id, name, tag count, each tag, then the billing account
 * fields, and createFromParcel reads them back in that same order.
 */
package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile as SdkPaymentProfile

@Keep
data class PaymentProfile(
    val id: String,
    override val name: String,
    override val tags: Set<String>,
    val billingAccount: BillingAccount,
) : NamedProfile, Parcelable {

    val paymentMethods
        get() = billingAccount.ownerInfo?.paymentMethods

    val isDelegate: Boolean
        get() = billingAccount.ownerInfo == null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The count goes first so the reader knows how many strings follow; tags {"work", "home"}
        // are written as 2, "work", "home".
        out.writeInt(tags.size)
        tags.forEach { tag ->
            out.writeString(tag)
        }
        billingAccount.writeToParcel(out, flags)
    }

    companion object {

        const val WORK_TAG = "work"

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfile> = object : Parcelable.Creator<PaymentProfile> {

            override fun createFromParcel(parcel: Parcel): PaymentProfile {
                return PaymentProfile(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    tags = parcel.readInt().let { tagsSize ->
                        val set = mutableSetOf<String>()
                        // The write-side set held no duplicates, so each read string adds one
                        // entry and the set ends with tagsSize elements.
                        repeat(tagsSize) {
                            set.add(parcel.readString()!!)
                        }
                        set
                    },
                    billingAccount = BillingAccount.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaymentProfile?> = arrayOfNulls(size)
        }

        fun from(sdkPaymentProfile: SdkPaymentProfile): PaymentProfile {
            val id = sdkPaymentProfile.id().value()

            val name = sdkPaymentProfile.name().value()

            // toSet merges any SDK tags whose values map to the same string.
            val tags = sdkPaymentProfile.tags()
                .map { it.value() }
                .toSet()

            val sdkBillingAccount = sdkPaymentProfile.billingAccount()
            val billingAccount = BillingAccount.fromSdkBillingAccount(sdkBillingAccount)

            return PaymentProfile(id, name, tags, billingAccount)
        }
    }
}
