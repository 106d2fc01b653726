/*
 * Returns the ViewModelStore of the lazily resolved owner. The first read of viewModelLazy.value
 * runs the lazy initializer if it has not run yet.
 */
package com.zalririx.companions.ui.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider3(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
