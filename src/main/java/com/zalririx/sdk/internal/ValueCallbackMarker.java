package com.zalririx.sdk.internal;

/**
 * This adds nothing beyond Callback's accept(Object).
 */
public interface ValueCallbackMarker extends Callback {
}
