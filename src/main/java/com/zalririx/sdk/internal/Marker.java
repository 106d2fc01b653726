/*
 * Empty interface, implemented here by the member-less NoOpMarker class.
 */
package com.zalririx.sdk.internal;

public interface Marker {
}
