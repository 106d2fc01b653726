package com.zalririx.sdk.internal

/**
 * Function adapter that forwards each set of warnings to WarningsStore.add.
 */
internal class SetAddReference(private val receiver: WarningsStore) : ((Set<CompatibilityWarning>) -> Unit) {
    override fun invoke(obj: Set<CompatibilityWarning>) {
        receiver.add(obj)
    }
}
