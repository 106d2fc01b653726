/*
 * Chooses the ViewModel factory: the owner's default factory when the lazily resolved owner
 * provides one, otherwise the fragment's own default factory.
 */
package com.zalririx.androidkit.settings.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryLambda(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
  () -> ViewModelProvider.Factory {
  override operator fun invoke(): ViewModelProvider.Factory =
    owner.value.let {
      if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory
      else fragment.defaultViewModelProviderFactory
    } ?: fragment.defaultViewModelProviderFactory
}
