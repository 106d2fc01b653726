/*
 * Wraps a tariff's id string, as passes and travel cards refer to it.
 */
package com.zalririx.common.domain.model

@JvmInline
value class TariffId(val value: String)
