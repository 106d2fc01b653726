/*
 * Hosts the Swiss pass screen, where edits to the number input go to the view model for
 * validation, and save, delete and login requests are also passed to the view model. The collected
 * UI state decides which of the form, error and loading containers is visible. An
 * SbbLoginRequested state also starts the login through the host PassActivity. A contextual action
 * mode with a save item is shown while the typed number is non-blank and the view model reports no
 * stored pass. Both the submit listener and the hasSwissPass observer recompute that condition.
 * One-shot view model events close the action mode, navigate back, or ask the user to confirm
 * deletion.
 */
package com.zalririx.pass.ui.swissPass

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassActivity
import com.zalririx.pass.ui.swissPass.model.SwissPassUiState
import dagger.hilt.android.AndroidEntryPoint
import databinding.SwissPassBinding
import app.ui.applyPaddingInsets
import app.ui.hideKeyboardFromFragment
import app.pass.ui.SeparatorTextWatcher
import kotlinx.coroutines.launch
import widget.EditorActionListener
import widget.InputAccessibilityDelegate
import app.ui.list.ListItemAdapter as ItemAdapter
import widget.TextSubmitListener
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R as UiResourceIds

@AndroidEntryPoint
internal class SwissPassFragment : Fragment() {

    private val viewModel: SwissPassViewModel by viewModels()

    private val adapter = ItemAdapter()

    /**
     * Wraps the default factory in Hilt's activity-level factory, so that viewModels() can build
     * the injected SwissPassViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Non-null only while the save action mode is on screen; updateActionMode uses it to avoid
     * starting a second mode.
     */
    private var actionMode: ActionMode? = null

    /**
     * Lazy, so one callback instance is built on first use and reused by every later
     * startActionMode call.
     */
    private val actionModeCallback: ActionMode.Callback by lazy { buildActionModeCallback() }

    private fun buildActionModeCallback(): ActionMode.Callback {
        return object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.menu_save) {
                    viewModel.saveSwissPass()
                    return true
                }
                // Items other than save are left to the framework by returning false.
                return false
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                val inflater: MenuInflater = mode.menuInflater
                inflater.inflate(R.menu.swiss_pass_edition_menu, menu)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Cleared here as well, so that a mode dismissed by the user rather than by
                // updateActionMode can still be restarted on the next submit.
                actionMode = null
                hideKeyboardFromFragment()
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.title = getString(AppResourceIds.string.SwissPassScreenTitle)
                // The title is reset on each prepare; returning false tells the framework the menu
                // itself was not changed.
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SwissPassBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The number field gets a separator formatter, a submit listener that drives the action
        // mode, and an editor action that saves directly.
        binding.swissPassForm.swissPassNumberInput.addTextChangedListener(SeparatorTextWatcher.factory.create())
        binding.swissPassForm.swissPassNumberInput.addTextChangedListener(TextSubmitListener(::onNumberSubmitted))
        binding.swissPassForm.swissPassNumberInput.setOnEditorActionListener(EditorActionListener(::onSwissPassValidated))
        binding.swissPassForm.swissPassNumberInput.setAccessibilityDelegate(InputAccessibilityDelegate())
        binding.swissPassForm.swissPassList.adapter = adapter

        viewModel.events.observe(viewLifecycleOwner, ::handleNavigationActions)

        // Every edit is revalidated by the view model, separately from the submit listener that
        // controls the save button.
        binding.swissPassForm.swissPassNumberInput.doAfterTextChanged { onNumberChanged(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on return, so
            // the visibilities are reapplied from the current state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    binding.swissPassForm.root.visibility = if (state is SwissPassUiState.Default) View.VISIBLE else View.GONE
                    binding.containerSwissPassError.visibility = if (state is SwissPassUiState.SbbLoginError) View.VISIBLE else View.GONE
                    // Loading and SbbLoginRequested share the loading container, so the login is
                    // launched behind a loading view.
                    binding.containerSwissPassLoading.visibility = if (state is SwissPassUiState.Loading || state is SwissPassUiState.SbbLoginRequested) View.VISIBLE else View.GONE

                    if (state is SwissPassUiState.SbbLoginRequested) startSbbLogin()
                }
            }
        }

        viewModel.hasSwissPass.observe(viewLifecycleOwner) {
            // A stored pass (it == true) hides the save button; otherwise the button follows the
            // current input text.
            updateActionMode(binding.swissPassForm.swissPassNumberInput.text?.toString() ?: "", !it)
        }

        return binding.root
    }

    private fun onNumberChanged(editable: Editable?) {
        viewModel.validateSwissPassNumber(editable.toString())
    }

    private fun onSwissPassValidated() {
        viewModel.saveSwissPass()
    }

    private fun onNumberSubmitted(swissPassInputNumber: String) {
        // `== false` treats a not-yet-known (null) hasSwissPass as "don't show save", so the mode
        // only opens once the view model confirms there is no pass.
        updateActionMode(swissPassInputNumber, viewModel.hasSwissPass.value == false)
    }

    // The save action mode is shown only for a non-blank number that may still be saved.
    private fun updateActionMode(swissPassInputNumber: String, showSaveButton: Boolean) {
        // Example: "  " is blank and closes any open mode; "12345678" with no stored pass opens
        // the mode if none is open.
        if (swissPassInputNumber.isBlank() || !showSaveButton) {
            actionMode?.let {
                it.finish()
                actionMode = null
            }
        } else if (actionMode == null) {
            actionMode = activity?.startActionMode(actionModeCallback)
        }
    }

    override fun onDestroyView() {
        // The action mode belongs to the activity, so it is finished here to keep it from
        // outliving this fragment's view.
        actionMode?.finish()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyPaddingInsets()
    }

    private fun handleNavigationActions(action: SwissPassViewModel.SwissPassEvent) {
        when (action) {
            SwissPassViewModel.SwissPassEvent.CloseToolbarMenu -> {
                actionMode?.finish()
            }
            SwissPassViewModel.SwissPassEvent.NavigateUp -> {
                navigateBack()
            }
            SwissPassViewModel.SwissPassEvent.ConfirmPassDeletion -> {
                showDeleteConfirmation()
            }
        }
    }

    private fun navigateBack() {
        // Going back is left to the activity's own back handling.
        requireActivity().onBackPressed()
    }

    private fun showDeleteConfirmation() {
        AlertDialog.Builder(context, UiResourceIds.style.AlertDialogStyle).run {
            setTitle(AppResourceIds.string.DeleteSwissPassAlertTitle)
            setMessage(AppResourceIds.string.DeleteSwissPassMessage)
            setNegativeButton(AppResourceIds.string.GenericCancel) { dialog, _ -> dialog.dismiss() }
            // Only the confirm button triggers deletion; cancel just dismisses the dialog.
            setPositiveButton(AppResourceIds.string.DeleteSwissPassConfirmAction) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteSwissPass()
            }

            show()
        }
    }

    private fun startSbbLogin() {
        // The host must be a PassActivity, because the cast throws ClassCastException for any
        // other activity.
        viewModel.loginWithSwissPass((requireActivity() as PassActivity).sbbLoginLauncher())
    }
}
