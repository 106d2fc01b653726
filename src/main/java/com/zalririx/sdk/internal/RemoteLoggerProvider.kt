package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.UUID

/** Random UUIDs for the ids the client makes up. */
internal class RemoteLoggerProvider(private val module: SdkComponents) : Provider<UuidSource> {
    override fun get(): UuidSource = Preconditions.checkNotNullFromProvides(UuidSource { UUID.randomUUID() })
}
