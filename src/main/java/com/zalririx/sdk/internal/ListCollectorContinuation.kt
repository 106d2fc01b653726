/*
 * Holds the suspended state of ListCollector.emit between resumptions. invokeSuspend records the
 * result and calls emit again with this object.
 */
package com.zalririx.sdk.internal

internal class ListCollectorContinuation(
    private val owner: ListCollector,
) {
    var value: Any? = null
    var source: kotlinx.coroutines.sync.Mutex? = null
    var items: java.util.ArrayList<Any?>? = null
    var collector: Function2<java.util.List<Any?>, Any?, Unit>? = null
    var result: Any? = null
    var label: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks a resumed call before re-entering emit.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
