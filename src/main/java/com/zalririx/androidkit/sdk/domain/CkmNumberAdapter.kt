package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber

/** Writes a SwissPass card number to a parcel as its string value, a null one as null. */
object CkmNumberAdapter {
    fun write(ckmNumber: CkmNumber?, parcel: Parcel, flags: Int) = parcel.writeString(ckmNumber?.value)

    fun read(parcel: Parcel): CkmNumber? = parcel.readString()?.let { CkmNumber(it) }
}
