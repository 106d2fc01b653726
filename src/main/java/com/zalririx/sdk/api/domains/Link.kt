/*
 * An announcement's link: a label and a URL, either of which may be null.
 */
package com.zalririx.sdk.api.domains

data class Link(
    val label: String?,
    val url: String?,
)
