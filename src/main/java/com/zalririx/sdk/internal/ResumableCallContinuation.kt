/*
 * Uploads telemetry events through uploadEvents, passing null as its argument.
 */
package com.zalririx.sdk.internal

internal suspend fun RetrofitTelemetryUploader.resumableCall() =
  uploadEvents(null)
