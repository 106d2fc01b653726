/*
 * Returns the factory used to build the view model. It takes the owner's default factory when the
 * owner offers one, and otherwise the fragment's default factory.
 */
package com.zalririx.companions.ui.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider3(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The first read of viewModelLazy.value resolves the owner. If that owner lacks
        // HasDefaultViewModelProviderFactory, the fragment's factory is used instead.
        return ((viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory) ?: fragment.defaultViewModelProviderFactory
    }
}
