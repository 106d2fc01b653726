/*
 * Models the app feed API's JSON: feed items with optional images, the unread total, and marking
 * an item read.
 */
package com.zalririx.appfeed.data.model

/** One item of `GET v1/users/{userId}/feedItems`. */
data class FeedItemResponse(
    val id: String,
    val createdAt: String,
    val category: String,
    val style: String,
    val eventDate: String,
    val images: List<FeedItemImageResponse>? = null,
)

data class FeedItemImageResponse(val type: String, val url: String)

/** The number of unread items. */
data class FeedItemsTotals(val total: Int)

/**
 * isRead defaults to true, so a request built without arguments marks the item read.
 */
data class PutFeedItemReadRequest(val isRead: Boolean = true)

data class PutFeedItemResponse(val success: Boolean)
