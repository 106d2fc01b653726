/*
 * Holds the current set of SDK warnings and pushes every new set to keySetConsumer when one is
 * attached. Additions and removals replace the set with a new one so the observable delegate
 * fires; a consumer attached later receives nothing until the next change.
 */
package com.zalririx.sdk.internal

import kotlin.properties.Delegates

internal class WarningsStore {

    var keySetConsumer: KeySetConsumer? = null

    private var _warnings: Set<SdkWarning> by Delegates.observable<Set<SdkWarning>>(mutableSetOf()) { _, _, newValue ->
        keySetConsumer?.applyKeys(newValue)
    }

    val warnings: Set<SdkWarning> get() = _warnings

    fun addWarnings(warnings: Set<SdkWarning>) {
        // Assignment fires the observer even when the union is unchanged, for example when
        // re-adding a warning already present.
        _warnings = (_warnings + warnings)
    }

    fun removeWarnings(warnings: Set<SdkWarning>) {
        _warnings = (_warnings - warnings)
    }
}
