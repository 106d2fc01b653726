/*
 * Subtracts the array's mean from each element; for example, [1, 2, 6] has mean 3 and becomes [-2,
 * -1, 3].
 */
package com.zalririx.sdk.internal

internal object MeanDetrendFunction : (DoubleArray) -> DoubleArray {
    override fun invoke(data: DoubleArray): DoubleArray {
        val mean = data.average()
        return DoubleArray(data.size) { data[it] - mean }
    }
}
