package com.zalririx.login.ui.social

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** A screen of the login host: its view models come from the host's factory, the app's graph. */
abstract class BaseLoginFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
