package com.zalririx.sdk.internal

import dagger.internal.Provider

/**
 * Gives a new local store of companions; the companion manager keeps the one it gets.
 */
internal class CompanionLocalDataSourceFactory private constructor() : Provider<CompanionRegistry> {
    override fun get(): CompanionRegistry = CompanionRegistry()

    companion object {
        val INSTANCE = CompanionLocalDataSourceFactory()
    }
}
