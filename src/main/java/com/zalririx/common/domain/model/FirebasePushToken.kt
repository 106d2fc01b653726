package com.zalririx.common.domain.model

/** The device's push token as the messaging service issued it. */
data class FirebasePushToken(val token: String)
