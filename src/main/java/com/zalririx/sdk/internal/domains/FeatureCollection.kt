package com.zalririx.sdk.internal.domains

/** The internal code's name for [com.zalririx.sdk.api.domains.FeatureCollection]. */
typealias FeatureCollection = com.zalririx.sdk.api.domains.FeatureCollection
