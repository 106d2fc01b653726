package com.zalririx.sdk.internal;

import arrow.core.Either;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ResumeContinuation implements Function1<Object, Unit> {
    public final Continuation<Object> continuation;

    public ResumeContinuation(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Unit invoke(Object object) {
        // Every invocation resumes the held continuation with a successful Right, and the return value is always Unit.
        this.continuation.resumeWith(new Either.Right<>(object));
        return Unit.INSTANCE;
    }
}
