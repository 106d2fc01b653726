package com.zalririx.sdk.api.domains

/** A calendar date as an ISO 8601 string; the same type as the app's. */
typealias ISO8601Date = com.zalririx.common.domain.model.ISO8601Date
