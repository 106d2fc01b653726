/*
 * Empty interface body: no methods, constants or nested types.
 */
package com.zalririx.sdk.internal;

public interface InternalMarker {
}
