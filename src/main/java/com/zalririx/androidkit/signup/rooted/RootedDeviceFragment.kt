/*
 * Builds the rooted-device screen by inflating its binding and marking its title as an
 * accessibility heading, so screen readers can jump straight to it.
 */
package com.zalririx.androidkit.signup.rooted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.RootedDeviceBindingBase
import androidx.core.view.ViewCompat as ViewUtils

class RootedDeviceFragment : RootedDeviceFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = RootedDeviceBindingBase.inflate(inflater, container, false)
        ViewUtils.setAccessibilityHeading(binding.rootedTitle, true)
        return binding.root
    }
}
