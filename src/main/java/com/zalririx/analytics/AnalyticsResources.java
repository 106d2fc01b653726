/*
 * Has no members beyond a private constructor, so it cannot be instantiated from outside.
 */
package com.zalririx.analytics;

public final class AnalyticsResources {
    private AnalyticsResources() {
    }
}
