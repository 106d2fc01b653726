/*
 * Pairs a Latitude with a Longitude as one value-compared point.
 */
package com.zalririx.sdk.internal

internal data class Coordinate(val latitude: Latitude, val longitude: Longitude)
