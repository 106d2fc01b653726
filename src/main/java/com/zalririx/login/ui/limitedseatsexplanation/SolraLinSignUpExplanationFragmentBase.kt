package com.zalririx.login.ui.limitedseatsexplanation

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManager
import solralin.SolraLinExplanationListener

/** Hilt-style base: on attach, the app's graph gets the screen through its [SolraLinExplanationListener]. */
abstract class SolraLinSignUpExplanationFragmentBase : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity().application as GeneratedComponentManager<*>).generatedComponent() as SolraLinExplanationListener)
            .onExplanationShown(this as SolraLinSignUpExplanationFragment)
    }
}
