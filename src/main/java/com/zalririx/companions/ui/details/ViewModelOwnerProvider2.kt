/*
 * Calls ownerProducer afresh on each invoke and returns its owner; this wrapper holds no cache of
 * its own.
 */
package com.zalririx.companions.ui.details

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
