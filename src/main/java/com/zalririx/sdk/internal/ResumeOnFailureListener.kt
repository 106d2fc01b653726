/*
 * Play services task failure listener that resumes the suspended coroutine with the task's
 * exception, so the awaiting code throws it.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class ResumeOnFailureListener(
    private val continuation: Continuation<*>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        this.continuation.resumeWith(Result.failure(exception))
    }
}
