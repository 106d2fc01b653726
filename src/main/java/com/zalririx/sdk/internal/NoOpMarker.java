/*
 * Final class with an empty body that implements the empty Marker.
 */
package com.zalririx.sdk.internal;

public final class NoOpMarker implements Marker {

}
