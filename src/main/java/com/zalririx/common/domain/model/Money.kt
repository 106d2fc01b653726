package com.zalririx.common.domain.model

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount in ten-thousandths of the currency's unit, as AmountFormatter reads it.
 */
@JvmInline
value class Money(val amount: Int)

/**
 * The amount in the currency's major unit: Money(125000) gives 12.50.
 */
fun Money.toDecimalAmount(): BigDecimal = amount.toMoney()

/**
 * An amount in ten-thousandths in the currency's major unit, to the hundredth: 125000 gives 12.50.
 */
fun Int.toMoney(): BigDecimal = BigDecimal(this).movePointLeft(4).setScale(2, RoundingMode.HALF_UP)
