/*
 * Wraps a pass zone's id string, as zone passes list it.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PassZoneId(val value: String)
