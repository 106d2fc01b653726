/*
 * Gson-mapped pair of an integer amount and a currency string, retained under shrinking by @Keep.
 */
package com.zalririx.androidkit.common.domain.creditHistory

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreditHistoryTotal(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("currency")
    val currency: String,
)
