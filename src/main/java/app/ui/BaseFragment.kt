package app.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import navigation.LoginNavigation

/**
 * The base of the app's fragments; the screens extend it and add their own views. In a Hilt-style
 * activity its view models come from the activity's factory (the app graph's view models), as a
 * Hilt fragment's generated base hands them on.
 */
abstract class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (activity as? GeneratedComponentManager<*> as? ComponentActivity)?.defaultViewModelProviderFactory
            ?: super.defaultViewModelProviderFactory

    /** The login flow's host, when this screen runs in it. */
    protected fun loginNavigator(): LoginNavigation? = activity as? LoginNavigation
}
