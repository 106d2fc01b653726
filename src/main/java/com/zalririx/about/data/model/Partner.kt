/*
 * Groups a partner's key and URLs with two Int resource ids.
 */
package com.zalririx.about.data.model

class Partner(
    val zendeskKey: String,
    val ticketSeller: String,
    val ticketSellerUrl: String,
    val mapUrl: String,
    val url: String,
    val logoImageResId: Int,
    val descriptionResId: Int
)
