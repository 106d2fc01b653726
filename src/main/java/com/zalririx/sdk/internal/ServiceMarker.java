/*
 * Interface declaring nothing; any class may implement it at no cost.
 */
package com.zalririx.sdk.internal;

public interface ServiceMarker {
}
