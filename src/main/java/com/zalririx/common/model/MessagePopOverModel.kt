package com.zalririx.common.model

/** What the travel screen's pop-over shows: its message, the texts of its two buttons and an optional image. */
data class MessagePopOverModel(
    val message: CharSequence?,
    val primaryButtonTextId: Int?,
    val secondaryButtonTextId: Int?,
    val imageId: Int? = null,
)
