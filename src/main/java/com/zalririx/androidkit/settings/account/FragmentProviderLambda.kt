/*
 * Always returns the fragment it was built with.
 */
package com.zalririx.androidkit.settings.account

import androidx.fragment.app.Fragment

internal class FragmentProviderLambda(private val fragment: Fragment) :
  () -> Fragment {
  override operator fun invoke(): Fragment = fragment
}
