/*
 * Wraps a station's id string, typed apart from other string ids.
 */
package com.zalririx.common.domain.model

@JvmInline
value class StationId(val value: String)
