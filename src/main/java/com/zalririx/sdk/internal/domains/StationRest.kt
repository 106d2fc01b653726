package com.zalririx.sdk.internal.domains

/** The internal code's name for [com.zalririx.sdk.api.domains.StationRest]. */
typealias StationRest = com.zalririx.sdk.api.domains.StationRest
