package com.zalririx.sdk.api.domains

/**
 * A language the user reads, as an IETF BCP 47 tag such as "de" or "fr-CH".
 */
data class Language(val languageTag: String)
