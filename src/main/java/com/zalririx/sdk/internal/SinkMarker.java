/*
 * Empty interface: it neither declares nor inherits any members.
 */
package com.zalririx.sdk.internal;

public interface SinkMarker {
}
