package com.zalririx.sdk.internal

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class DatabaseProvider(
    private val factory: DatabaseModule,
    private val contextProvider: ContextProvider2
) : f_2<SqlDriver> {
    /**
     * Opens the SQLite file ZalririxDB.db, and the driver creates or migrates it using the
     * TrackerDatabaseSchema.
     */
    override fun get(): SqlDriver =
        e_2.checkNotNullFromProvides(AndroidSqliteDriver(TrackerDatabaseSchema, contextProvider.get(), "ZalririxDB.db"))
}
