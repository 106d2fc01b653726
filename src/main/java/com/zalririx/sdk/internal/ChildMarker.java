/*
 * Sub-interface of BaseMarker that declares no members of its own.
 */
package com.zalririx.sdk.internal;

public interface ChildMarker extends BaseMarker {
}
