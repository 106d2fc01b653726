/*
 * Interface with nothing declared inside and no parent types.
 */
package com.zalririx.sdk.internal;

public interface ComponentMarker {
}
