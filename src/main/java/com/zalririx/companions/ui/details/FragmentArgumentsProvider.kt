/*
 * Supplies the fragment's arguments Bundle when invoked. If no arguments were set, it throws
 * IllegalStateException naming the fragment.
 */
package com.zalririx.companions.ui.details

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
