package com.zalririx.pass.ui

import com.zalririx.pass.ui.model.PassForm

/** What the pass flow opens on. */
object PassNavigationArgs {
    /** The form of the pass to show, and whether the user came from the registration. */
    data class Args(val passForm: PassForm, val fromRegistration: Boolean)
}
