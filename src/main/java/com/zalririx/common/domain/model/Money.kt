package com.zalririx.common.domain.model

import java.math.BigDecimal

/**
 * An amount in the currency's minor unit (cents).
 */
@JvmInline
value class Money(val amount: Int)

/**
 * The amount in the currency's major unit: Money(1250) gives 12.50.
 */
fun Money.toDecimalAmount(): BigDecimal = amount.toMoney()

/**
 * An amount of cents in the currency's major unit: 1250 gives 12.50.
 */
fun Int.toMoney(): BigDecimal = BigDecimal(this).movePointLeft(2)
