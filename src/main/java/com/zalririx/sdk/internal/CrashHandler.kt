/*
 * Uncaught-exception handler that runs when the app crashes. It reports a CRASHED lifecycle event
 * stamped with device time, cancels one notification, finishes the app's tasks, passes the
 * exception to the handler it replaced and ends the process. lastException holds the exception
 * being handled so that repeats of it are skipped.
 */
package com.zalririx.sdk.internal

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

internal class CrashHandler(
    private val context: Context,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private var lastException: Throwable? = null

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Guards against re-entry: if handling throws the same exception again, or one caused by
        // it, this returns at once instead of reporting and tearing down twice.
        if (lastException != null && (ex === lastException || ex.cause === lastException)) {
            if (DebugLog.enabled) {
                Log.i(LOG_TAG, "Reentrant exception, ignoring", ex)
            }
            return
        }

        lastException = ex

        if (DebugLog.enabled) {
            Log.e(LOG_TAG, "Unhandled exception thrown, app will be killed.", ex)
        }

        // Any failure while reporting is caught, including a listener that is not a
        // LifeCycleEventReporter and so fails the cast. Cleanup and delegation still run
        // afterwards.
        try {
            (JourneyStateManagerHolder.getInstance(context)
                .listeners.get() as LifeCycleEventReporter)
                .onCrashed(
                    LifeCycleEvent(
                        LifeCycleEvent.LifeCycleState.CRASHED,
                        ServerTimeSample(
                            ClockType.DEVICE_TIME,
                            Instant.now()
                        )
                    )
                )
        } catch (e: Throwable) {
            val message = e.message
            if (DebugLog.enabled) {
                Log.e(LOG_TAG, message, e)
            }
        }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(10101)
        // Every task of the app is finished and removed from the recent-tasks list before
        // delegation; the final exitProcess(0) runs only if the delegated handler returns.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (task in manager.appTasks) {
            task.finishAndRemoveTask()
        }

        // hands the exception on to the previously installed handler
        defaultHandler?.uncaughtException(thread, ex)

        // suicide
        exitProcess(0)
    }

    companion object {
        private const val LOG_TAG = "UncaughtHandler"

        @Suppress("MagicNumber")
        val KILL_THREAD_DELAY = TimeUnit.SECONDS.toMillis(2L)
    }
}

/** The SDK's instance holder under the name the crash handler reaches it by. */
internal typealias JourneyStateManagerHolder = ZalririxSdkInstanceHolder
