/*
 * Stations found near a position, with the time they were fetched and the accuracy reported for
 * that position.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station

internal data class TimedStationsWithPosition(val date: Instant,
                                              val stations: List<Station>,
                                              val position: GeoJsonPoint,
                                              val accuracy: Float)
