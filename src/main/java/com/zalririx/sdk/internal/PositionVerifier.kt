package com.zalririx.sdk.internal

/**
 * Pairs the position monitor with the location verifier as a PositionChecker. It adds no members
 * of its own.
 */
internal class PositionVerifier(
  val positionMonitor: PositionMonitor,
  val locationVerifier: LocationVerifier
) : PositionChecker

/** The user cache's type: the options of the user details apply to positions through it. */
internal typealias PositionChecker = ClientOptionsListener
