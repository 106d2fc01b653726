package com.zalririx.sdk.internal

/** The station lookup reports its [result], e.g. that it is disabled. */
data class StationLookupEvent(val result: StationsResult) : FlushingEventType
