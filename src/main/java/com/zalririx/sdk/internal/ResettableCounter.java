/*
 * Extends Counter and adds no members of its own.
 */
package com.zalririx.sdk.internal;

public interface ResettableCounter extends Counter {
}
