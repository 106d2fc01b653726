package com.zalririx.sdk.internal

/** A station lookup that failed, with the cause the lookup reported. */
internal data class StationLookupError(val throwable: Throwable?)
