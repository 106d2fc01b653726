/*
 * Resolves CreationExtras for creating a view model. It prefers the supplied producer, then the
 * default extras of the lazily resolved owner, and finally CreationExtras.Empty.
 */
package com.zalririx.companions.ui.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer skips straight to the owner. Only then is viewModelLazy.value read, and
        // an owner lacking default extras yields the empty set.
        return (extrasProducer?.invoke())
            ?: (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
