package com.zalririx.sdk.internal

/**
 * Function adapter that forwards each set of warnings to WarningsStore.addWarnings.
 */
internal class SetAddReference(private val receiver: WarningsStore) : ((Set<SdkWarning>) -> Unit) {
    override fun invoke(obj: Set<SdkWarning>) {
        receiver.addWarnings(obj)
    }
}
