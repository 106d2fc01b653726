/*
 * Extends SdkComponent and adds no members of its own.
 */
package com.zalririx.sdk.internal;

public interface ExtendedComponent extends SdkComponent {
}
