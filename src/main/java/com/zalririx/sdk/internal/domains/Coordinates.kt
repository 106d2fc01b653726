package com.zalririx.sdk.internal.domains

/** The internal code's name for [com.zalririx.sdk.api.domains.Coordinates]. */
typealias Coordinates = com.zalririx.sdk.api.domains.Coordinates
