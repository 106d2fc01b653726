package com.zalririx.sdk.internal.domains

/** The internal code's name for [com.zalririx.sdk.api.domains.GeoJsonPointRest]. */
typealias GeoJsonPointRest = com.zalririx.sdk.api.domains.GeoJsonPointRest
