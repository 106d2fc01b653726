/*
 * Abstract class with an empty body, so subclasses inherit nothing from it.
 */
package com.zalririx.sdk.internal;

public abstract class AbstractMarker {
}
