package com.zalririx.androidkit.settings.account

import androidx.lifecycle.Observer

/** Observer that forwards every change to the given function. */
internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    /**
     * Equal when wrapping the same function, so a fresh wrapper matches one already registered.
     */
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
