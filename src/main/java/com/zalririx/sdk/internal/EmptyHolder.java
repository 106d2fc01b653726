package com.zalririx.sdk.internal;

/**
 * The class has no fields or methods, only the implicit constructor.
 */
public final class EmptyHolder {
}
