package com.zalririx.common.domain.model

data class Announcement(
    val announcementMetas: List<ImageMeta>,
    val title: String?,
    val description: String?,
    val link: Link?,
)
