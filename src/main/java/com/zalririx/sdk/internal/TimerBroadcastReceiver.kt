/*
 * A broadcast receiver that runs its owning timer's callback on every broadcast, ignoring the
 * context and the intent's contents.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class TimerBroadcastReceiver(
    private val owner: ResettableTimer,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.callback()
    }

    override fun toString() = "TimerBroadcastReceiver"
}
