/*
 * Callback taking a Unit-returning function for an event, plus a reset hook.
 */
package com.zalririx.sdk.internal;

public interface LifecycleObserver {

    void onEvent(kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void onReset();
}
