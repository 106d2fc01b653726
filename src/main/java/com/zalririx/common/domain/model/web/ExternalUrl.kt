package com.zalririx.common.domain.model.web

/** An address outside the app, as the web screens and promotion descriptions open it. */
@JvmInline
value class ExternalUrl(val url: String) {
    companion object {
        /** The address trimmed, with https:// in front when it names no scheme. */
        fun normalize(url: String): String {
            val trimmed = url.trim()
            return if (trimmed.contains("://")) trimmed else "https://$trimmed"
        }
    }
}
