package com.zalririx.sdk.internal

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class DatabaseProvider(
    private val factory: DatabaseFactory,
    private val contextProvider: ContextProvider2
) : f_2<SqlDriver> {
    /**
     * Opens the SQLite file ZalririxDB.db, and the driver creates or migrates it using the
     * TrackerDatabase schema.
     */
    override fun get(): SqlDriver =
        e_2.checkNotNullFromProvides(AndroidSqliteDriver(TrackerDatabase.Schema, contextProvider.get(), "ZalririxDB.db"))
}
