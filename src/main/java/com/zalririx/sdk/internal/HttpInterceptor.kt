package com.zalririx.sdk.internal

/**
 * Hears the user's additional community ids each time the user details arrive.
 */
internal fun interface HttpInterceptor {
    fun accept(additionalCommunityIds: List<String>)
}
