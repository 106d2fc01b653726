package com.zalririx.sdk.internal

internal class FunctionCallbackAdapter(
    private val function: ResumeContinuation
): Tf.f_2<Any?> {
    override fun onSuccess(it: Any?) {
        // Passes each success value, including null, straight to the continuation.
        function.invoke(it)
    }
}
