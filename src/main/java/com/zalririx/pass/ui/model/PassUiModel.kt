package com.zalririx.pass.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/** A pass of the pass holder as the pass screens show it; validUntil is in epoch milliseconds. */
sealed class PassUiModel : Parcelable {
    abstract val id: String?
    abstract val validUntil: Long?

    /** A pass bought on a tariff (Half-Fare, zone and annual passes). */
    @Parcelize
    data class TariffPass(
        override val id: String?,
        val tariffId: String?,
        override val validUntil: Long?
    ) : PassUiModel()

    /** A VVV annual pass, known by its card number. */
    @Parcelize
    data class VvvCard(
        override val id: String?,
        val number: String?,
        override val validUntil: Long?
    ) : PassUiModel()

    /** A pass on some zones ([zoneIds]) of a zone tariff. */
    @Parcelize
    data class ZonePass(
        override val id: String?,
        val tariffId: String?,
        override val validUntil: Long?,
        val zoneIds: List<String>
    ) : PassUiModel()
}

/** A linked SwissPass: its card number, customer number and the travelcards on it. */
@Parcelize
data class SwissPassUiModel(
    override val id: String?,
    val number: String?,
    val customerNumber: String?,
    val travelcards: List<SwissPassTravelCardUiModel>,
    override val validUntil: Long?
) : PassUiModel()

/** A travelcard held on a linked SwissPass, for one tariff. */
@Parcelize
@TypeParceler<TariffId, TariffIdParceler>
data class SwissPassTravelCardUiModel(
    override val id: String?,
    val tariffId: TariffId,
    override val validUntil: Long?
) : PassUiModel()

internal object TariffIdParceler : Parceler<TariffId> {
    override fun create(parcel: Parcel) = TariffId(parcel.readString()!!)

    override fun TariffId.write(parcel: Parcel, flags: Int) = parcel.writeString(value)
}
