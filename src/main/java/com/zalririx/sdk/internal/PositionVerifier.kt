package com.zalririx.sdk.internal

/**
 * Pairs the position monitor with the location verifier as a PositionChecker. It adds no members
 * of its own.
 */
internal class PositionVerifier(
  val positionMonitor: PositionMonitor,
  val locationVerifier: LocationVerifier
) : PositionChecker
