/*
 * Gives ViewModel creation extras on demand: an explicit producer's non-null result first, else
 * the lazily resolved owner's default extras, else empty extras.
 */
package com.zalririx.androidkit.settings.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda2(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) :
  () -> CreationExtras {
  override operator fun invoke(): CreationExtras {
    val result = extrasProducer?.invoke()
    if (result != null) return result
    val storeOwner = owner.value
    return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
  }
}
