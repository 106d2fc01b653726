/*
 * Holds two doubles and prints them as "(first,second)" in %f form.
 */
package com.zalririx.sdk.internal

internal class DoublePair(
    val first: Double,
    val second: Double
) {
    override fun toString(): String {
        return String.format("(%f,%f)", first, second)
    }
}
