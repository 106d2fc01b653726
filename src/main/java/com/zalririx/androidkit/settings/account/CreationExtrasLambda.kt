/*
 * Supplies ViewModel creation extras lazily.
 */
package com.zalririx.androidkit.settings.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) :
  () -> CreationExtras {
  override operator fun invoke(): CreationExtras {
    val invoke = extrasProducer?.invoke()
    // An explicit producer wins when it returns non-null.
    if (invoke != null) return invoke
    val storeOwner =
            owner.value
    // Otherwise the owner is resolved on first call; owners without default extras yield empty
    // extras.
    return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
  }
}
