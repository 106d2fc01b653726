package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.ActivityPermissionChecker

/** This is used as part of a module. See [ContextModule]. */
@Suppress("UNUSED_PARAMETER")
internal class ActivityRecognitionReceiverProvider(
    module: ContextModule,
    private val context: ni.f_2<Context>,
    private val serverClock: ni.f_2<ServerClock>
) : ni.f_2<ActivityRecognitionReceiver> {

    /**
     * Each provider is resolved once, so the receiver, Nf.a_2.a and the permission checker all
     * receive the same Context.
     */
    override fun get(): ActivityRecognitionReceiver {
        val context = context.get()
        val serverClock = serverClock.get()
        return ni.e_2.c(
            DefaultActivityRecognitionReceiver(
                context,
                Nf.a_2.a(context),
                serverClock,
                ActivityPermissionChecker(context)
            )
        )
    }
}
