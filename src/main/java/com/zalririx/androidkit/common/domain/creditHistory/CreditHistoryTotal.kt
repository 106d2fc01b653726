package com.zalririx.androidkit.common.domain.creditHistory

import androidx.annotation.Keep

import l.b.c.z.c_2

@Keep
data class CreditHistoryTotal(
    @c_2("amount")
    val amount: Int,
    @c_2("currency")
    val currency: String,
)
