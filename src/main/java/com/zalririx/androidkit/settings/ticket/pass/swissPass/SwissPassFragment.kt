/*
 * Shows the SwissPass screen, with state held in a LegacySwissPassViewModel built by an injected
 * factory. onCreateView binds the layout and wires the text field's formatter, change and
 * editor-action listeners. It initialises the view model from the navigation args and observes its
 * events and resource LiveData. Events pass through handleEvent, which closes the action mode,
 * goes back or asks before deleting. The change listener can open a contextual action mode with a
 * save item, but only when no pass came in the args and none is already open. That save item and
 * the editor action both end in saveSwissPass.
 */
package com.zalririx.androidkit.settings.ticket.pass.swissPass

import android.app.AlertDialog
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.adapter.SwissPassAdapter
import com.zalririx.androidkit.common.extensions.hideKeyboard
import com.zalririx.androidkit.databinding.SwissPassBinding
import com.zalririx.androidkit.utils.formatter.SwissPassInputFormatter
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * A [DaggerFragment] showing SwissPass fields
 */
internal class SwissPassFragment : DaggerFragment() {

    /**
     * Supplies swissPass and configuration to the view model; a null swissPass also leaves
     * hasSwissPass false.
     */
    private val args: SwissPassFragmentArgs by navArgs()

    // region =================== ViewModel ===================
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The fragment-scoped view model is created lazily with the injected factory, so it must not
     * be read before injection; its first use is in onCreateView.
     */
    private val viewModel: LegacySwissPassViewModel by viewModels { viewModelFactory }
    // endregion

    private var actionMode: ActionMode? = null
    /**
     * Set from the args in onCreateView; while true, openSwissPassToolbarMenu never starts the
     * save bar.
     */
    private var hasSwissPass = false
    private val adapter = SwissPassAdapter()

    /**
     * event handling
     */
    private fun handleEvent(event: LegacySwissPassViewModel.Event) {
        when (event) {
            // The safe call makes this a no-op when no action mode is open.
            LegacySwissPassViewModel.Event.CloseActionMode -> actionMode?.finish()
            LegacySwissPassViewModel.Event.NavigateBack -> navigateBack()
            LegacySwissPassViewModel.Event.ShowDeleteDialog -> showDeleteDialog()
        }
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }

    private fun showDeleteDialog() {
        // The positive button dismisses first and then asks the view model to delete; cancel only
        // dismisses.
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.DeleteSwissPassAlertTitle)
            .setMessage(R.string.DeleteSwissPassMessage)
            .setNegativeButton(R.string.GenericCancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.DeleteSwissPassConfirmAction) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteSwissPass()
            }.show()
    }

    private fun onSwissPassValidated() {
        viewModel.saveSwissPass()
    }

    // endregion

    // region =================== ActionMode ===================
    private fun openSwissPassToolbarMenu() {
        // Stops a new action mode being stacked on each call, and blocks it entirely when a pass
        // came in the args.
        if (actionMode == null && !hasSwissPass) {
            // If the activity is gone, actionMode stays null and the next call tries again.
            actionMode = activity?.startActionMode(actionModeCallback)
        }
    }

    /**
     * Built once on first use and reused for every action mode this fragment starts.
     */
    private val actionModeCallback: ActionMode.Callback by lazy { this.buildActionModeCallback() }

    private fun buildActionModeCallback(): ActionMode.Callback {
        return object : ActionMode.Callback {

            // Called when the action mode is created; startActionMode() was called
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // Create menu from toolbar edition menu xml
                mode.menuInflater.inflate(R.menu.swiss_pass_edition_menu, menu)
                return true
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.title = getString(R.string.SwissPassScreenTitle)
                // Only the title is set, so returning false reports that the menu was not changed.
                return false
            }

            // Called when the user selects a contextual menu item
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Only menu_save is consumed; any other item returns false and is left to other
                // handlers.
                return when (item.itemId) {
                    R.id.menu_save -> {
                        viewModel.saveSwissPass()
                        true
                    }
                    else -> false
                }
            }

            // Called when the user exits the action mode
            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
                this@SwissPassFragment.hideKeyboard()
            }
        }
    }
    // endregion

    // region =================== LifeCycle ===================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        DataBindingUtil.inflate<SwissPassBinding>(inflater, R.layout.fragment_swiss_pass, container, false)
            .apply {
                // Binds LiveData in the layout to the view's lifecycle, so updates stop when the
                // view is destroyed.
                lifecycleOwner = viewLifecycleOwner

                viewModel = this@SwissPassFragment.viewModel

                swissPassEditText.addTextChangedListener(SwissPassInputFormatter.create())
                swissPassEditText.addTextChangedListener(
                    TextChangeListener(this@SwissPassFragment::openSwissPassToolbarMenu))
                swissPassEditText.setOnEditorActionListener(
                    EditorActionListener(this@SwissPassFragment::onSwissPassValidated))
                swissPassesRecyclerView.adapter = adapter

                // Runs on every view creation, before the event and resource observers are
                // attached.
                this@SwissPassFragment.viewModel.init(args.swissPass, args.configuration)

                // Observe view model events
                this@SwissPassFragment.viewModel.events.observe(viewLifecycleOwner) { event ->
                    handleEvent(event)
                }

                hasSwissPass = args.swissPass != null

                // Resource updates are handed straight back to the view model's handleResource
                // instead of being handled here.
                this@SwissPassFragment.viewModel.resource
                    .observe(viewLifecycleOwner, this@SwissPassFragment.viewModel::handleResource)
            }.root

    override fun onDestroyView() {
        // Closes any open bar before the view goes, which also runs onDestroyActionMode to clear
        // actionMode and hide the keyboard.
        actionMode?.finish()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar belongs to the activity; if it is not found, the title is simply not set.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.run {
            title = getString(R.string.SwissPassScreenTitle)
        }
    }
    // endregion
}
