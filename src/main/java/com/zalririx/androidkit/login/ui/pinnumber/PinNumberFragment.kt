/*
 * Shows the PIN entry screen for the phone number passed in the navigation arguments and hands the
 * entered PIN to the view model. The view model receives the number before the binding is wired,
 * so layout bindings can read it. Errors appear as snackbars that then get accessibility focus.
 * View-model events are collected only while the view is resumed; each event closes the keyboard,
 * and a verified event moves the user on to community selection.
 */
package com.zalririx.androidkit.login.ui.pinnumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import databinding.AkitPinNumberFragmentBinding
import app.errors.ErrorDisplayModel
import kotlinx.coroutines.launch
import app.ui.hideKeyboardFromFragment
import app.ui.makeSnackbar
import navigation.LoginNavigation

class PinNumberFragment : BaseFragment() {

  private val viewModel: PinNumberViewModel by viewModels()
  private val args by navArgs<PinNumberArgs>()

  /**
   * Function reference exposed so the layout binding can pass the entered PIN into
   * confirmPinNumber.
   */
  val confirmPinCallback: (String) -> Unit = ::confirmPinNumber

  fun confirmPinNumber(pin: String) {
    hideKeyboardFromFragment()
    viewModel.submitPin(pin)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = AkitPinNumberFragmentBinding.inflate(inflater, container, false)
    viewModel.setPhoneNumber(args.phoneNumber)
    binding.apply {
      viewModel = this@PinNumberFragment.viewModel
      fragment = this@PinNumberFragment
      lifecycleOwner = viewLifecycleOwner
    }
    // Observed with the view lifecycle, so no callback fires after the view is destroyed; a null
    // error shows nothing.
    viewModel.errors.observe(viewLifecycleOwner) { error: ErrorDisplayModel? ->
      val root = binding.root
      val snackbar = error?.let { makeSnackbar(it, root) }
      snackbar?.show()
      // Move accessibility focus to the snackbar once it has appeared
      root.postDelayed({
        // Runs 1300 ms after posting; if no snackbar was made, the safe calls skip it.
        snackbar?.view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
      }, 1300)
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.events
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .collect { event ->
          hideKeyboardFromFragment()
          // A signed-in user goes on to the next stage of the login: choosing the community.
          if (event == PinNumberEvent.VERIFIED) (activity as? LoginNavigation)?.showCommunitySelection()
        }
    }
  }

  companion object
}
