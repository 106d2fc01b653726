/*
 * Single-method callback that receives a raw, untyped Set.
 */
package com.zalririx.sdk.internal;

import java.util.Set;

public interface KeySetConsumer {

    void applyKeys(Set set);
}
