/*
 * Builds a new InternalDatabase on the injected driver at each get call and passes it through
 * Dagger's null check for provided values.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.db.SqlDriver
import dagger.internal.Preconditions
import javax.inject.Provider

internal class DatabaseProvider2(private val owner: DatabaseModule, private val driverProvider: Provider<SqlDriver>) : Provider<InternalDatabase> {

    override fun get(): InternalDatabase {
        val driver = driverProvider.get()
        return Preconditions.checkNotNullFromProvides(InternalDatabase(driver))
    }

}
