/*
 * Returns the ViewModel store of the owner, resolving the lazy owner on first call.
 */
package com.zalririx.androidkit.settings.account

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}
