package com.zalririx.sdk.internal;

/**
 * Callback's accept(Object), as a listener the clock-info monitor takes.
 */
public interface ValueCallbackMarker extends Callback, SdkComponent {
}
