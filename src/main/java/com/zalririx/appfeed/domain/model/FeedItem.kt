/*
 * The feed item in domain form: a typed id, a numeric eventDate and one optional image URL.
 */
package com.zalririx.appfeed.domain.model

@JvmInline
value class FeedItemId(val value: String)

data class FeedItem(
    val id: FeedItemId,
    val createdAt: String,
    val category: String,
    val style: String,
    val eventDate: Long,
    val imageUrl: String?,
)
