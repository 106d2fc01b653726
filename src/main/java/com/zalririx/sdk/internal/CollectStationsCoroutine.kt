/*
 * Adapts flow collection to a suspend (CoroutineScope) -> Unit: invoking it collects the whole
 * ItemFilteringFlow through a ListCollector built from the held mutex, destination list and
 * transform.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class CollectStationsCoroutine(
    private val flow: ItemFilteringFlow,
    private val mutex: Mutex,
    private val destination: ArrayList<Any?>,
    private val transform: (Any?, Any?) -> Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.flow.collect(ListCollector(this.mutex, this.destination, this.transform))
    }
}
