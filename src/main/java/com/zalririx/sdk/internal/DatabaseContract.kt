package com.zalririx.sdk.internal

/** The SDK database's query groups that the local stores use. */
interface DatabaseContract {
    /** Queries on local_tracker, the trackers kept on the device. */
    val eventQueries: LocalTrackerQueries

    /** Queries on tracking_events, the events waiting to be uploaded. */
    val sessionQueries: TrackingEventsQueries
}
