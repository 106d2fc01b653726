package com.zalririx.common.domain.model.web

/** The app's own UTM values: its campaign, and the content that names where a link was opened. */
enum class ZalririxUtmValue(val value: String) {
    UTM_CAMPAIGN_VALUE("app"),
    UTM_CONTENT_VALUE_CAMPAIGN_DESCRIPTION("campaign_description"),
    UTM_CONTENT_VALUE_EXPERIMENT_DESCRIPTION("experiment_description"),
}
