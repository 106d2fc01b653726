package com.zalririx.sdk.api.domains.pass.zone

/** The id of a fare zone. */
data class ZoneId(val value: String)
