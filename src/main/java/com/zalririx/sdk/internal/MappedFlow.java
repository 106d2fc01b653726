/*
 * Wraps an upstream source. On collect, it passes a BeaconScanEventCollector built from the
 * caller's collector and the mapper.
 */
package com.zalririx.sdk.internal;

public final class MappedFlow implements sk.g_2 {
    public final BeaconScanMapper mapper;
    public final sk.g_2 upstream;

    public MappedFlow(sk.g_2 receivedFlow, BeaconScanMapper mapper) {
        this.upstream = receivedFlow;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(sk.h_2 collector, Ki.f_2 continuation) {
        Object collect = upstream.collect(new BeaconScanEventCollector(collector, mapper), continuation);
        // Returns the upstream result when it equals Li.b_2.f(); otherwise it returns Ei.N_2.a.
        return collect == Li.b_2.f() ? collect : Ei.N_2.a;
    }
}
