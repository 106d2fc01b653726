package com.zalririx.sdk.api.domains

/**
 * Where the app is downloaded and where the legal documents' metadata is.
 */
data class Info(
    val downloadPageUrl: String?,
    val gtcMetaUrl: String?,
    val ppMetaUrl: String?,
    val wrwMetaUrl: String?,
)
