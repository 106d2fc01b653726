package com.zalririx.sdk.internal;

/**
 * An empty final class, like FeatureModule. The factories that take it use it for nothing else.
 */
public final class ContextModule {
}
