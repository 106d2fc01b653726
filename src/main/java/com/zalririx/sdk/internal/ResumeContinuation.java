package com.zalririx.sdk.internal;

public final class ResumeContinuation implements Ti.l_2 {
    public final Ki.l_2 continuation;

    public ResumeContinuation(Ki.l_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object object) {
        // Every invocation resumes the held continuation, and the return value is always Ei.N_2.a.
        this.continuation.resumeWith(Ei.x_2.b(e3.b_2.c(object)));
        return Ei.N_2.a;
    }
}
