/*
 * Wraps one fragment as a producer that always returns that same instance.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
