package com.zalririx.companions.ui.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [delegate] and is equal to any other
 * observer adapter wrapping the same function.
 */
class FunctionObserver<T>(
    private val delegate: (T?) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun onChanged(t: T) = delegate(t)

    /**
     * Equality rests on the wrapped function, so a fresh wrapper around the same lambda matches an
     * already registered observer.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
