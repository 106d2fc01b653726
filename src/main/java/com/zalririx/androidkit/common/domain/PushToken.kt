/*
 * Pairs a push token string with the name of its platform.
 */
package com.zalririx.androidkit.common.domain

import androidx.annotation.Keep

@Keep
data class PushToken(
    val platform: String,
    val token: String,
)
