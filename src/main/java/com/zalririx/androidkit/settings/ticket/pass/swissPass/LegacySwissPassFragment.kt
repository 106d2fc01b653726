/*
 * Edits a legacy Swiss pass number. Input is reformatted as the user types. For a new pass, the
 * first edit opens a contextual action mode whose save item, like the keyboard's editor action,
 * calls saveSwissPass. Results come back as view model events: saving or deleting navigates up,
 * and a delete request opens a confirmation dialog. isExistingPass, derived from whether a pass id
 * was passed in, decides whether the action mode may appear at all.
 */
package com.zalririx.androidkit.settings.ticket.pass.swissPass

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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.LegacySwissPassBinding
import com.zalririx.androidkit.utils.formatter.SwissPassInputFormatter
import dagger.android.support.DaggerFragment
import android.app.AlertDialog
import javax.inject.Inject

class LegacySwissPassFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: LegacySwissPassViewModel by viewModels { viewModelFactory }
    /**
     * Non-null only while the contextual bar is shown. It is reset in onDestroyActionMode so that
     * a later edit can start a new one.
     */
    private var actionMode: ActionMode? = null
    /**
     * Lazy, so the same callback instance is reused each time the action mode is started.
     */
    private val actionModeCallback: ActionMode.Callback by lazy {
        (object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.swiss_pass_edition_menu, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.title = getString(R.string.SwissPassScreenTitle)
                // Returning false reports that the menu itself was not changed; only the title is
                // refreshed.
                return false
            }

            // Only the save item is consumed. Any other item returns false so it is not treated as
            // handled.
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.menu_save -> {
                        viewModel.saveSwissPass()
                        true
                    }
                    else -> false
                }
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
            }
        })
    }
    private val args: LegacySwissPassFragmentArgs by navArgs()
    private var isExistingPass: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: LegacySwissPassBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_swiss_pass_legacy, container, false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The formatter is added before the menu-opening watcher, and TextView calls watchers in
        // the order they were added.
        binding.swissPassInput.addTextChangedListener(SwissPassInputFormatter.create())
        binding.swissPassInput.addTextChangedListener(LambdaTextWatcher {
            this.openSwissPassToolbarMenu()
        })
        binding.swissPassInput.setOnEditorActionListener(
            LambdaEditorActionListener {
                onSwissPassValidated()
            }
        )

        viewModel.loadPass(args.passId)
        // On Saved, the action mode is finished before navigating up so the contextual bar does
        // not outlive the screen. Deleted only navigates up.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                LegacySwissPassViewModel.Event.Saved -> {
                    actionMode?.finish()
                    findNavController().navigateUp()
                }
                LegacySwissPassViewModel.Event.Deleted -> {
                    findNavController().navigateUp()
                }
                LegacySwissPassViewModel.Event.DeleteRequested -> {
                    this.showDeleteDialog()
                }
            }
        }

        // A non-null pass id marks an existing pass, which blocks the save action mode in
        // openSwissPassToolbarMenu.
        isExistingPass = args.passId != null

        return binding.root
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.DeleteSwissPassAlertTitle)
            .setMessage(R.string.DeleteSwissPassMessage)
            .setNegativeButton(R.string.GenericCancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(R.string.DeleteSwissPassConfirmAction) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The dialog is dismissed before the delete request; the outcome arrives later as
                // a Deleted event.
                viewModel.deleteSwissPass()
            }
            .show()
    }

    private fun onSwissPassValidated() {
        viewModel.saveSwissPass()
    }

    private fun openSwissPassToolbarMenu() {
        // Example: with a null passId, the first keystroke starts the mode and later keystrokes
        // find actionMode already set and do nothing. With a passId, no keystroke ever starts it.
        if (actionMode == null && !isExistingPass) {
            actionMode = activity?.startActionMode(actionModeCallback)
        }
    }

    override fun onDestroyView() {
        // Finishing here triggers onDestroyActionMode, which clears the field before the view goes
        // away.
        actionMode?.finish()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the title on the hosting activity's toolbar once the view exists, if the activity
        // has one with this id.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.title =
            getString(R.string.SwissPassScreenTitle)
    }

}
