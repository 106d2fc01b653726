/*
 * A suspend function object that fetches its stored key through the reporter's telemetry API and
 * returns the result.
 */
package com.zalririx.sdk.internal

internal class SuspendingFetchLambda(
    private val holder: TelemetryReporter,
    private val key: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = holder.telemetryApi.fetch(key)
}
