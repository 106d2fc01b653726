package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.ActivityEvent

/** Receives the user's detected activities, or the error that stopped their recognition. */
internal interface ActivitiesListener<T> : MonitorListener {
    fun accept(t: T)
    fun onError(exception: Exception)
}

/** The monitor that reports the activities Play services' activity recognition detects. */
internal interface ActivitySource : Monitor<ActivitiesListener<ActivityEvent>> {
    override val type: LifecycleType
    fun register(activityListener: ActivitiesListener<ActivityEvent>)
    override fun removeListener(activityListener: ActivitiesListener<ActivityEvent>)
    fun clearListeners()
    override fun addListener(listener: ActivitiesListener<ActivityEvent>) = register(listener)
    override fun clear() = clearListeners()
}

internal typealias ActivityMonitor = ActivitySource
