/*
 * Collects flow values into a shared list under a mutex. Each value replaces the first element the
 * matcher pairs it with, or is appended when nothing matches.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ListCollector<T>(private val source: Mutex, private val items: ArrayList<T>, private val matcher: (T, T) -> Boolean) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        source.withLock {
            val index = items.indexOfFirst { matcher(it, value) }
            // indexOfFirst gives -1 when no element matches, which includes an empty list.
            if (index < 0) {
                items += value
            } else {
                items[index] = value
            }
        }
    }
}
