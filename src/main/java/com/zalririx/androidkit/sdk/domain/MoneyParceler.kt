package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import com.zalririx.sdk.api.domains.Money

/**
 * Writes an SDK [Money] to a parcel as its amount (ten-thousandths of the currency's unit).
 */
object MoneyParceler {
    fun write(money: Money, parcel: Parcel, flags: Int) = parcel.writeInt(money.amount)

    fun read(parcel: Parcel): Money = Money(parcel.readInt())
}
