/*
 * Empty marker interface with no members.
 */
package com.zalririx.sdk.internal;

public interface StorageMarker {
}
