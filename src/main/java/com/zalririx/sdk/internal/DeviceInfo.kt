package com.zalririx.sdk.internal

import android.content.Context

/** The device's identifying fingerprints (collected by [linkedResultsCollector]) with the app context. */
internal class DeviceInfo(
    val linkedResultsCollector: LinkedResultsCollector,
    val context: Context,
)
