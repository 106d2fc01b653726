/*
 * Holds no members; its private constructor blocks creating any instance.
 */
package com.zalririx.placeholder;

public final class PlaceholderResources {

    private PlaceholderResources() {}
}
