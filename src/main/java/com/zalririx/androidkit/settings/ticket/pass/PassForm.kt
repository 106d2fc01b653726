/*
 * Holds the state of a pass form: an optional tariff and pass meta, whether the pass already
 * exists, and mutable selected zones and current pass. It is parcelled field by field. The parcel
 * constructor reads in the order writeToParcel writes: tariff, meta, the existing flag as a byte,
 * then the current pass. Selected zones are not written, so they are null after unparcelling.
 */
package com.zalririx.androidkit.settings.ticket.pass

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.sdk.domain.pass.Pass
import com.zalririx.androidkit.sdk.domain.pass.PassMeta
import com.zalririx.androidkit.sdk.domain.pass.Tariff
import com.zalririx.androidkit.sdk.domain.pass.Zone

@Keep
data class PassForm(
    val tariff: Tariff?,
    val passMeta: PassMeta?,
    val isExisting: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        tariff = parcel.readParcelable<Tariff>(Tariff::class.java.classLoader),
        passMeta = parcel.readParcelable<PassMeta>(PassMeta::class.java.classLoader),
        isExisting = parcel.readByte() != 0.toByte()
    ) {
        // Read last because it is written last; it is assigned in the body because it is not a
        // constructor property.
        currentPass = parcel.readParcelable<Pass?>(Pass::class.java.classLoader)
    }

    /**
     * A Generic meta's display name takes priority. Otherwise the tariff name is used, which is null
     * when there is no tariff.
     */
    val title get() = when (passMeta) {
        is PassMeta.Generic -> passMeta.displayName
        else -> tariff?.name
    }

    /**
     * Declared outside the primary constructor, so it takes no part in equals, hashCode or copy.
     */
    var selectedZones: List<Zone>? = null

    var currentPass: Pass? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tariff, flags)
        parcel.writeParcelable(passMeta, flags)
        // Stored as 1 or 0; on reading, any non-zero byte counts as true.
        parcel.writeByte(if (isExisting) 1 else 0)
        parcel.writeParcelable(currentPass, flags)
    }

    companion object CREATOR : Parcelable.Creator<PassForm> {
        override fun createFromParcel(parcel: Parcel): PassForm {
            return PassForm(parcel)
        }

        override fun newArray(size: Int): Array<PassForm?> {
            return arrayOfNulls(size)
        }
    }


}
