/*
 * Delegates to the wrapped provider each time it is invoked.
 */
package com.zalririx.androidkit.settings.account

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerLambda(private val inner: () -> ViewModelStoreOwner) :
  () -> ViewModelStoreOwner {
  override operator fun invoke(): ViewModelStoreOwner = inner()
}
