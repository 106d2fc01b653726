/*
 * Forwards a Play services task's success result, possibly null, to the wrapped continuation.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionCallbackAdapter(
    private val function: ResumeContinuation
): OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        function.invoke(it)
    }
}
