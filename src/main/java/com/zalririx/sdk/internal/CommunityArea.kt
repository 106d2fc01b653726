package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.FeatureCollection

/**
 * A community's extent as a polygon: the first ring of its first feature is the outline, every
 * other ring is a hole cut out of it. Points are (longitude, latitude) pairs.
 */
internal class CommunityArea(val polygon: Polygon) {

    class Polygon(val outline: Ring, val holes: List<Ring>)

    class Ring(private val points: List<DoublePair>) {
        /** Even-odd ray casting: a point is inside when a ray from it crosses the ring an odd number of times. */
        fun contains(point: DoublePair): Boolean {
            var inside = false
            var j = points.size - 1
            for (i in points.indices) {
                val a = points[i]
                val b = points[j]
                if ((a.second > point.second) != (b.second > point.second) &&
                    point.first < (b.first - a.first) * (point.second - a.second) / (b.second - a.second) + a.first
                ) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }
    }

    companion object {
        fun of(featureCollection: FeatureCollection): CommunityArea {
            val rings = featureCollection.features.firstOrNull()?.geometry?.rings.orEmpty()
                .map { ring -> Ring(ring.map { DoublePair(it.longitude(), it.latitude()) }) }
            return CommunityArea(Polygon(rings.firstOrNull() ?: Ring(emptyList()), rings.drop(1)))
        }
    }
}

/** The area an AreaPositionTracker watches is a community area. */
internal typealias Area = CommunityArea
