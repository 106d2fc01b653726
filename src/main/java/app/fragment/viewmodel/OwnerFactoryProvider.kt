/*
 * When invoked, takes the owner from ownerProducer and returns its default ViewModel factory, or
 * the fragment's default factory if the owner does not provide one.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryProvider(
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // The safe cast in the next statement yields null for owners lacking a default factory, which
    // triggers the fragment fallback.
    val owner = ownerProducer.invoke()
    // Falls back to the fragment's factory when the owner has none
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory
  }
}
