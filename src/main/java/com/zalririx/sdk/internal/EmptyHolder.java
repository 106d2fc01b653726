package com.zalririx.sdk.internal;

/**
 * The class has no fields other than INSTANCE. INSTANCE is shared, but the implicit public
 * constructor still allows more instances.
 */
public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
