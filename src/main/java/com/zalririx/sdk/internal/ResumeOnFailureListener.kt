package com.zalririx.sdk.internal

internal class ResumeOnFailureListener(
    private val continuation: Ki.l_2<*>
) : Tf.e_2 {
    /**
     * Resumes the continuation with a failure carrying exception; no success path exists here.
     */
    override fun onFailure(exception: Exception) {
        this.continuation.resumeWith(Result.failure(exception))
    }
}
