package com.zalririx.sdk.internal

/**
 * As a data class, two wrappers around the same store compare equal.
 */
private data class RemoveSetFunction(private val receiver: WarningsStore) :
    (Set<Warning>) -> Unit {
    override fun invoke(warningUids: Set<Warning>) = receiver.remove(warningUids)
}
