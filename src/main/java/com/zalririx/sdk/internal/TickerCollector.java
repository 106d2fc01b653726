/*
 * Flow collector that, for every emitted value, logs a debug line when DebugLog is enabled and
 * then sets the service's state holder to TickerEvent.INSTANCE, ignoring the value itself.
 */
package com.zalririx.sdk.internal;

import android.util.Log;

public final class TickerCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {

    public final BeOutServiceImpl service;

    public TickerCollector(BeOutServiceImpl service) {
        this.service = service;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        if (DebugLog.INSTANCE.getEnabled()) {
            Log.d("BeOutService", "got ticker", null);
        }
        service.stateHolder.setState(TickerEvent.INSTANCE);
        return kotlin.Unit.INSTANCE;

    }
}
