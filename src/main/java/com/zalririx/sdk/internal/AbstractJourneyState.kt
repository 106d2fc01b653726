/*
 * Base for journey states that, on entry, takes the post-state operations manager from the
 * tracking session and then cancels that manager's checkout tracker task if one is set.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.DebugLog.enabled

internal abstract class AbstractJourneyState : JourneyState2 {
    lateinit var postStateOperationsManager: PostStateOperationsManager

    final override fun enter(journeyContext: TrackingSession) {
        // Binding must come first, because release reads the lateinit manager field and would
        // throw if it were still unset.
        this.bindContext(journeyContext)
        this.release()
    }

    open fun bindContext(journeyContext: TrackingSession) {
        // The !! makes entry throw when the session has no manager.
        this.postStateOperationsManager = journeyContext.postStateOperationsManager!!
    }

    open fun release() {
        val manager = this.postStateOperationsManager
        if (enabled) {
            Log.d("JourneyTracking#PostStateOperationsManager", "removeCheckoutTrackerTask()", null)
        }
        manager.checkoutTrackerTask?.cancel()
    }
}
