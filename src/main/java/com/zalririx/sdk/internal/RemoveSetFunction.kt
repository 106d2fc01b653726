/*
 * Lets a warnings store's removeWarnings be passed as a plain function taking a set of warnings.
 */
package com.zalririx.sdk.internal

private data class RemoveSetFunction(private val receiver: WarningsStore) :
    (Set<SdkWarning>) -> Unit {
    override fun invoke(warningUids: Set<SdkWarning>) = receiver.removeWarnings(warningUids)
}
