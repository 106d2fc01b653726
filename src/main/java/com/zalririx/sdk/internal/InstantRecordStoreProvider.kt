/*
 * Dagger-style provider that builds a new InstantRecordStore over the database from
 * databaseProvider on each get() call and returns it as an InstantRecordRepository.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class InstantRecordStoreProvider(private val selfComponent: SdkComponents, private val databaseProvider: Provider<DatabaseContract>) :
    Provider<InstantRecordRepository> {

    override fun get(): InstantRecordRepository =
        Preconditions.checkNotNullFromProvides(InstantRecordStore(databaseProvider.get()))
}
