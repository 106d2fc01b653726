/*
 * Flow that forwards collection to a delegate flow. The downstream collector is wrapped in a
 * FilteringFlowCollector built with the items list.
 */
package com.zalririx.sdk.internal;

import java.util.ArrayList;

public final class ItemFilteringFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * The list object given to the constructor is stored as is. Later changes to it are seen by
     * every later collection.
     */
    public final ArrayList items;
    public final kotlinx.coroutines.flow.Flow delegate;

    public ItemFilteringFlow(kotlinx.coroutines.flow.Flow delegate, ArrayList items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // A new FilteringFlowCollector is made for each collect call. The same items list is
        // passed to each.
        Object collect = delegate.collect(new FilteringFlowCollector(collector, items), continuation);
        // Only COROUTINE_SUSPENDED is passed through; any other result becomes Unit.
        return collect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : kotlin.Unit.INSTANCE;
    }
}
