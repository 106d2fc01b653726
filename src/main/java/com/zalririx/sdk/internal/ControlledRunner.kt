package com.zalririx.sdk.internal

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred

/**
 * Holds the task that is running, so that concurrent callers join it instead of starting another
 * (one token refresh at a time).
 */
internal class ControlledRunner<T> {
    val activeTask: AtomicReference<Deferred<T>?> = AtomicReference(null)
}
