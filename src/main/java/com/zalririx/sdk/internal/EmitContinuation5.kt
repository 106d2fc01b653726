/*
 * Stores the resumed result, sets the sign bit of label, and then calls emitter.emit with null.
 */
package com.zalririx.sdk.internal

internal class EmitContinuation5(
    private val emitter: Emitter
) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return emitter.emit(null)
    }
}
