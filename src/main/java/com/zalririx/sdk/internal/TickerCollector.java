package com.zalririx.sdk.internal;

import android.util.Log;

public final class TickerCollector implements sk.h_2 {

    public final BeOutServiceImpl service;

    public TickerCollector(BeOutServiceImpl service) {
        this.service = service;
    }

    @Override
    public final Object emit(Object value, Ki.f_2 continuation) {
        // Logging happens only when DebugLog.enabled is set.
        if (DebugLog.enabled) {
            Log.d("BeOutService", "got ticker", null);
        }
        // The emitted value is ignored. Every emission sets the same TickerEvent.INSTANCE.
        service.stateHolder.setState(TickerEvent.INSTANCE);
        return Ei.N_2.a;

    }
}
