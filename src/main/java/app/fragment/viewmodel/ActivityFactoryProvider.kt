/*
 * Returns the hosting activity's default ViewModel factory each time it is invoked.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Throws IllegalStateException if invoked before the fragment is attached to an activity.
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
