/*
 * Wraps a delegate. On collect, it passes a ListFilteringCollector built from the caller's
 * collector and the items list.
 */
package com.zalririx.sdk.internal;

import java.util.ArrayList;

public final class ListFilteringFlow implements sk.g_2 {
    public final ArrayList items;
    public final sk.g_2 delegate;

    public ListFilteringFlow(sk.g_2 delegate, ArrayList items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public final Object collect(sk.h_2 collector, Ki.f_2 continuation) {
        Object collect = delegate.collect(new ListFilteringCollector(collector, items), continuation);
        // The delegate's result is returned as is when it equals Li.b_2.f(); otherwise Ei.N_2.a is
        // returned.
        return collect == Li.b_2.f() ? collect : Ei.N_2.a;
    }
}
