package com.zalririx.sdk.internal

/**
 * The tracker's policy on mocked locations: whether they are accepted, and whether only they are
 * (a test drive with a mock provider). Both are off on a real device.
 */
internal class LocationVerifier(
    var mockLocationAllowed: Boolean = false,
    var mockLocationOnly: Boolean = false,
) {
    val allowMockedLocations: Boolean get() = mockLocationAllowed
}
