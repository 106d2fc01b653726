package app.ui

import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments; the screens extend it and add their own views.
 */
abstract class BaseFragment : Fragment()
