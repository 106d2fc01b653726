/*
 * Immutable sample of x, y and z float readings with an Instant timestamp.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class SensorData(
    val timestamp: Instant,
    val x: Float,
    val y: Float,
    val z: Float
)
