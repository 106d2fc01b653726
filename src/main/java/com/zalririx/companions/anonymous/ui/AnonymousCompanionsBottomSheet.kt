/*
 * Shows the anonymous companions Compose screen inside a bottom sheet dialog. onCreateView
 * inflates the layout binding, adds a close button when no hardware keyboard is showing, and hosts
 * the Compose content, which gets a view model scoped to this fragment by viewModels(). onStart
 * then forces the sheet's behavior to its expanded state.
 */
package com.zalririx.companions.anonymous.ui

import app.ui.theme.CompanionsTheme
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.companions.AnonymousCompanionsScreen
import app.companions.AnonymousCompanionsViewModel
import app.ui.setFocusHighlight
import companions.BottomSheetBinding
import com.zalririx.companions.anonymous.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.util.KeyboardUtils

class AnonymousCompanionsBottomSheet : AnonymousCompanionsBottomSheetBase() {

    private val viewModel: AnonymousCompanionsViewModel by viewModels()

    override fun getTheme() = R.style.AnonymousCompanionsBottomSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetBinding.inflate(inflater)

        // With the hardware keyboard hidden, a visible close button offers a direct way to
        // dismiss, and the drag handle is taken out of the focus order.
        if (KeyboardUtils.isHardKeyboardHidden(requireContext().resources)) {
            binding.closeButton.visibility = View.VISIBLE
            // dismissAllowingStateLoss lets the dismiss go ahead even if the fragment's state has
            // already been saved.
            binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
            binding.closeButton.setFocusHighlight()
            binding.dragHandle.isFocusable = false
        }

        // Ties disposal of the composition to the view's lifecycle, so it goes away with the view
        // and is built again on the next onCreateView.
        binding.contentView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.contentView.setContent {
            CompanionsTheme {
                AnonymousCompanionsScreen(
                    viewModel = viewModel,
                )
            }
        }

        return binding.root
    }

    override fun onStart() {
        // The cast throws unless the dialog is a BottomSheetDialog.
        super.onStart()
        // Open the sheet fully expanded
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
