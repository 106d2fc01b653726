package com.zalririx.common.domain.model.web

/** The UTM query parameter names. */
enum class UtmKey(val key: String) {
    UTM_SOURCE_KEY("utm_source"),
    UTM_MEDIUM_KEY("utm_medium"),
    UTM_CAMPAIGN_KEY("utm_campaign"),
    UTM_CONTENT_KEY("utm_content"),
}
