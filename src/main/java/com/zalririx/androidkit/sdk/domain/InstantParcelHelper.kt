package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import com.zalririx.sdk.api.domains.Instant
import kotlinx.parcelize.Parceler

/**
 * Writes an SDK [Instant] to a parcel as its epoch milliseconds, a null one as a 0 marker.
 */
object InstantParcelHelper : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? =
        if (parcel.readInt() == 0) null else Instant.ofEpochMilli(parcel.readLong())

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(epochMilli)
        }
    }

    @JvmName("writeValue")
    fun write(instant: Instant?, parcel: Parcel, flags: Int) = instant.write(parcel, flags)

    fun writeInstant(instant: Instant?, parcel: Parcel, flags: Int) = instant.write(parcel, flags)

    /** Reads an instant that was written non-null. */
    fun read(parcel: Parcel): Instant = create(parcel)!!

    fun readInstant(parcel: Parcel): Instant? = create(parcel)
}
