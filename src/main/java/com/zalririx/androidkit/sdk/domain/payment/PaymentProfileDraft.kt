/*
 * Holds the name and tags of a profile that does not exist yet, parcelled as name, tag count, then
 * each tag. The companion object itself serves as the Parcelable creator.
 */
package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentProfileDraft(
    override val name: String,
    override val tags: Set<String>
) : NamedProfile, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(tags.size)
        tags.forEach { tag -> out.writeString(tag) }
    }

    companion object CREATOR : Parcelable.Creator<PaymentProfileDraft> {
        override fun createFromParcel(parcel: Parcel): PaymentProfileDraft {
            return PaymentProfileDraft(
                name = parcel.readString()!!,
                tags = parcel.readInt().let { size ->
                    val set = mutableSetOf<String>()
                    // The count read first sets how many strings are consumed; a count of zero
                    // gives an empty set.
                    repeat(size) { set.add(parcel.readString()!!) }
                    set
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentProfileDraft?> = arrayOfNulls(size)
    }
}
