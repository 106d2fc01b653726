package com.zalririx.sdk.internal;

import java.util.ArrayList;

public final class ItemFilteringFlow implements sk.g_2 {
    public final ArrayList items;
    public final sk.g_2 delegate;

    public ItemFilteringFlow(sk.g_2 delegate, ArrayList items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public final Object collect(sk.h_2 collector, Ki.f_2 continuation) {
        Object collect = delegate.collect(new FilteringFlowCollector(collector, items), continuation);
        // Only a result equal to Li.b_2.f() is passed through; any other result becomes Ei.N_2.a.
        return collect == Li.b_2.f() ? collect : Ei.N_2.a;
    }
}
