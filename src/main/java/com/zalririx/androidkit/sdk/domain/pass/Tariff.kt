/*
 * Tariff pairs an id and a name with a list of PassMeta entries. fromSdk builds it from the SDK's
 * tariff, and it travels between Android components as a Parcelable. writeToParcel and
 * TariffCreator must keep the same field order: id, name, entry count, then each entry.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Tariff internal constructor(
    val id: String,
    val name: String,
    val passMetas: List<PassMeta>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(name)
            // The count tells the reader how many entries follow. Two metas write 2 and then two
            // parcelables. An empty list writes 0, which reads back as an empty range and so an
            // empty list.
            writeInt(passMetas.count())
            passMetas.forEach { writeParcelable(it, flags) }
        }
    }

    companion object TariffFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<Tariff> = TariffCreator()

        fun fromSdk(sdkTariff: com.zalririx.sdk.api.domains.pass.tariff.Tariff): Tariff =
            Tariff(
                id = sdkTariff.tariffId().value(),
                name = sdkTariff.name(),
                passMetas = sdkTariff.passMetas()
                    .map {
                        PassMeta.fromSdk(it)
                    }
            )
    }

    class TariffCreator : Parcelable.Creator<Tariff> {

        // Entries are read as written, without a null check.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = Tariff(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            passMetas = (0 until parcel.readInt()).map {
                parcel.readParcelable<PassMeta>(Tariff::class.java.classLoader)
            } as List<PassMeta>
        )

        override fun newArray(size: Int) =
            arrayOfNulls<Tariff>(size)
    }
}
