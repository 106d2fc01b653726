package com.zalririx.sdk.api.domains

/**
 * A message a community shows its travellers, with optional images and link.
 */
data class Announcement(
    val image: List<ImageMeta>?,
    val title: String?,
    val description: String?,
    val link: Link?,
)
