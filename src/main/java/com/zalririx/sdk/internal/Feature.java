/*
 * Empty interface; implementing it adds no methods to a class.
 */
package com.zalririx.sdk.internal;

public interface Feature {
}
