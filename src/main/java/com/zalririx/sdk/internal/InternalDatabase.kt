/*
 * SQLDelight database that builds three query groups on one driver and gives itself and that
 * driver to each group. pendingQueries has no override, so no supertype declares it, and it can
 * only be reached through this class.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class InternalDatabase(driver: SqlDriver) : TransacterImpl(driver), DatabaseContract {
    override val eventQueries: LocalTrackerQueries = LocalTrackerQueries(this, driver)

    val pendingQueries: PendingQueries = PendingQueries(this, driver)

    override val sessionQueries: TrackingEventsQueries = TrackingEventsQueries(this, driver)
}
