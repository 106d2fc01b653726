package com.zalririx.common.domain.model.web

/** An address with the UTM query parameters (name to value) to add to it. */
data class ExternalUrlWithUtm(
    val url: String,
    val utmValues: Map<String, String>,
)
