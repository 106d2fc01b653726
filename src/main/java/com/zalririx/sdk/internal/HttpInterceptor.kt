package com.zalririx.sdk.internal

/**
 * Hears the user's additional community ids each time the user details arrive: the station
 * strategies' ListCallback.
 */
internal typealias HttpInterceptor = ListCallback
