package com.zalririx.sdk.internal

import android.content.Context

/**
 * Where the open tracker's tracking token is kept: the last value in memory, and a file in the
 * no-backup directory of [context] that TrackingTokenWriter writes and TrackingTokenReader reads.
 */
internal interface TrackingTokenStorage {
    val context: Context
    var lastValue: String?
}
