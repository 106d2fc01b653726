/*
 * Function object that returns the same wrapped fragment on every call.
 */
package com.zalririx.companions.ui.details

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider3(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
