/*
 * Wraps a tracker's id string, as tracker details and SdkStateClosed carry it.
 */
package com.zalririx.common.domain.model

@JvmInline
value class TrackerId(val value: String)
