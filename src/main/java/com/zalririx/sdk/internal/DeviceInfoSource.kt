package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The location verifier that every position source of the SDK checks its fixes with. */
internal object DeviceInfoSource : Provider<LocationVerifier> {
    override fun get(): LocationVerifier = Preconditions.checkNotNullFromProvides(LocationVerifier())
}
