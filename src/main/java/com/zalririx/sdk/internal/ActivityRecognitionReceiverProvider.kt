package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.ActivityPermissionChecker
import com.google.android.gms.location.ActivityRecognition

/** This is used as part of a module. See [ContextModule]. */
@Suppress("UNUSED_PARAMETER")
internal class ActivityRecognitionReceiverProvider(
    module: ContextModule,
    private val context: dagger.internal.Provider<Context>,
    private val serverClock: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<ActivityRecognitionReceiver> {

    /**
     * Each provider is resolved once, so the receiver, the recognition client and the permission checker all
     * receive the same Context.
     */
    override fun get(): ActivityRecognitionReceiver {
        val context = context.get()
        val serverClock = serverClock.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            ActivityRecognitionReceiver(
                context,
                ActivityRecognition.getClient(context),
                serverClock,
                ActivityPermissionChecker(context)
            )
        )
    }
}
