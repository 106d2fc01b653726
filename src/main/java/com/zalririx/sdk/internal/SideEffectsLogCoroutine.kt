/*
 * Writes the given side effects to the debug log under the JourneyTrackingImpl tag.
 */
package com.zalririx.sdk.internal

internal suspend fun logSideEffects(sideEffects: List<Any>) {
    DebugLog.debug("JourneyTrackingImpl", "sideEffectsFlow: $sideEffects")
}
