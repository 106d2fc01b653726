/*
 * Empty final class with no declared fields or methods.
 */
package com.zalririx.sdk.internal;

public final class FeatureModule {
}
