/*
 * Flattens the ring coordinates of every feature into one list, hands them out in order and wraps
 * back to the first after the last.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.Coordinates
import com.zalririx.sdk.internal.domains.FeatureCollection

internal class CoordinatesIterator(featureCollection: FeatureCollection) : Iterator<Coordinates> {

    private val coordinates =
        arrayListOf<Coordinates>()
            .apply {
                // Features whose ring list is null add nothing.
                featureCollection.features.forEach { feature ->
                    addAll(feature.geometry.ringList.orEmpty())
                }
            }
            .toList()

    private var index: Int = 0

    /**
     * Iteration ends only for an empty list; next would then throw IndexOutOfBoundsException.
     */
    override fun hasNext() = coordinates.isNotEmpty()

    // Cycles endlessly over the collected coordinates
    override fun next(): Coordinates =
        coordinates[index].apply {
            // With 3 coordinates the index runs 0, 1, 2, 0.
            index = (index + 1) % coordinates.size
        }
}
