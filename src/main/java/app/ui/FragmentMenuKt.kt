package app.ui

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

/**
 * Adds a [MenuProvider] to the hosting Activity's [MenuHost] with RESUMED lifecycle awareness.
 */
internal fun Fragment.addMenuProvider(menuProvider: MenuProvider) {
    (requireActivity() as MenuHost).addMenuProvider(
        menuProvider,
        viewLifecycleOwner,
        Lifecycle.State.RESUMED
    )
}

/**
 * Adds a [MenuProvider] to the given [Toolbar] with RESUMED lifecycle awareness.
 */
internal fun Fragment.addMenuProviderToToolbar(
    menuProvider: MenuProvider,
    toolbar: Toolbar
) {
    // Tied to viewLifecycleOwner, the items show only while the view is RESUMED. The provider is
    // removed when the view is destroyed.
    toolbar.addMenuProvider(
        menuProvider,
        viewLifecycleOwner,
        Lifecycle.State.RESUMED
    )
}

/**
 * Hides the keyboard currently associated with this Fragment’s view.
 */
internal fun Fragment.hideKeyboardFromFragment() {
    // Does nothing when the view or context is null, such as before onCreateView or after detach.
    view?.let { fragmentView ->
        context?.hideKeyboard(fragmentView)
    }
}

/**
 * Forces the hosting Activity’s [MenuHost] to invalidate and recreate its menu.
 */
internal fun Fragment.invalidateMenu() {
    (requireActivity() as MenuHost).invalidateMenu()
}

/**
 * Removes a previously added [MenuProvider] from the hosting Activity’s [MenuHost].
 */
internal fun Fragment.removeMenuProvider(menuProvider: MenuProvider) {
    (requireActivity() as MenuHost).removeMenuProvider(menuProvider)
}

/**
 * Adds a back-press handler for this Fragment using the Activity's back-pressed dispatcher.
 *
 * If [onBackPressed] does not handle the event and the nav controller call returns `false`,
 * the callback disables itself and forwards the back press to the Activity.
 */
internal fun Fragment.addBackPressCallback(
    onBackPressed: () -> Boolean,
) {
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val navController = findNavController()
            // The Fragment's handler runs first, and the nav controller is called only if that
            // handler returns false.
            if (!onBackPressed() && !navController.navigateUp()) {
                // Disabling before forwarding stops the dispatcher from routing the forwarded
                // press back into this callback, which would recurse. The callback stays disabled
                // afterwards.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }
    // With the Fragment as owner, the callback is active only while the Fragment is at least
    // STARTED. It is removed when the Fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
        this,
        onBackPressedCallback
    )
}
