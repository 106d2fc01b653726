package com.zalririx.sdk.internal

/** One named feature computed from a window of motion samples. */
interface MeasurementParameter {
    val value: Float
    val name: String
}
