/*
 * Collects upstream through an EmitSource wrapped around the given collector, returning Li.b_2.f()
 * unchanged when upstream yields it and Ei.N_2.a otherwise.
 */
package com.zalririx.sdk.internal;

public final class MappingFlow implements sk.g_2 {

    public final sk.g_2 upstream;

    public MappingFlow(sk.g_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(sk.h_2 collector, Ki.f_2 continuation) {
        Object result = upstream.collect(new EmitSource(collector), continuation);
        if (result == Li.b_2.f()) return result;
        return Ei.N_2.a;
    }
}
