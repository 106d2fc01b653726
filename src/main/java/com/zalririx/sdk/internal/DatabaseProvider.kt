package com.zalririx.sdk.internal

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import ni.e_2
import ni.f_2

internal class DatabaseProvider(
    private val factory: DatabaseFactory,
    private val contextProvider: ContextProvider
) : f_2<SqlDriver> {
    /**
     * Opens the SQLite file ZalririxDB.db, and the driver creates or migrates it using the
     * TrackerDatabase schema.
     */
    override fun get(): SqlDriver =
        e_2.c(AndroidSqliteDriver(TrackerDatabase.Schema, contextProvider.get(), "ZalririxDB.db"))
}
