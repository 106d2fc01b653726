package com.zalririx.sdk.api.utils;

/**
 * Receives the result of a call.
 */
public interface Dispatcher<T> {
    void onResult(T result);

    /** For calls on something the backend may not know. */
    interface NotFound {
        void onNotFound();
    }
}
