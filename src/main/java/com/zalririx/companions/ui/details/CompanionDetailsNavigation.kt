package com.zalririx.companions.ui.details

import androidx.fragment.app.Fragment

/** A step away from the companion details that the screen's card asks for. */
fun interface CompanionDetailsNavigation {
    fun navigate(fragment: Fragment)
}
