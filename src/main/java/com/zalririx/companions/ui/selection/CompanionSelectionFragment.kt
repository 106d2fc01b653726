/*
 * Shows the companion picker as a full-height bottom sheet, with its own toolbar and a menu for
 * creating new companions. onCreateView first builds the binding, adapter, CompanionList and
 * toolbar menu, then collects three view-model flows while the view is at least STARTED. UI states
 * go through renderState, which toggles the list and empty views or maps errors to snackbars. Taps
 * in the adapter either go back to the view model or show an "unavailable" snackbar for that
 * companion type. The nullable binding and snackbar fields are shared by all these callbacks.
 */
package com.zalririx.companions.ui.selection

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.zalririx.common.BaseActivityWithInjection
import com.zalririx.common.R as CommonR
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.ui.list.model.MenuStyle
import com.zalririx.companions.ui.selection.model.CompanionSelectionItemUiModel
import com.zalririx.companions.ui.selection.model.CompanionSelectionUiState
import com.zalririx.companions.ui.selection.model.MaxBikesCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.MaxCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.MaxDogsCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.MaxHumanCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.UnavailableBikesCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.UnavailableDogsCompanionSelectionReport
import com.zalririx.companions.ui.selection.model.UnavailableHumanCompanionSelectionReport
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import companion.selection.CompanionSelectionError
import companionlist.CompanionList
import companionselection.CompanionAdapter
import companionselection.CompanionSelectionViewModel
import databinding.CompanionSelectionBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import app.errors2.toErrorModel
import app.errors.GenericApiErrorDisplay
import app.navigation.NavigationItems
import app.navigation.SettingsNavigation
import app.ui.addMenuProviderToToolbar
import app.ui.makeSnackbar
import app.ui.menu.MenuController

class CompanionSelectionFragment : CompanionSelectionBaseSheet() {

    @Inject
    lateinit var dividerItemDecoration: DividerItemDecoration

    /**
     * Set in setupLayout and read with !! only in onCreateView; every other reader uses ?. so it
     * returns quietly when the view is absent.
     */
    private var binding: CompanionSelectionBinding? = null
    /**
     * Holds the last shown snackbar so the next renderState call can dismiss it before drawing the
     * new state.
     */
    private var snackbar: Snackbar? = null
    /**
     * Assigned inside setupLayout just before it is passed to the toolbar menu provider with !!.
     */
    private var companionList: CompanionList? = null
    private val toolbarMenuHelper = MenuController()

    private val viewModel: CompanionSelectionViewModel by viewModels()

    /**
     * Built with the fragment, so its click callbacks are method references on this instance
     * rather than on the view.
     */
    private val companionAdapter: CompanionAdapter = CompanionAdapter(
        onCompanionClick = ::onClickCompanion,
        onUnsupportedClick = ::onClickUnsupportedCompanion,
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Resizing waits for the show listener so the sheet container is looked up only after
            // the dialog is displayed.
            setOnShowListener { setBottomSheetFullHeight(it) }
        }
    }

    private fun setBottomSheetFullHeight(di: DialogInterface) {
        // Assumes the base sheet's dialog is a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog
            .findViewById<View>(R.id.design_bottom_sheet)
        // If the material sheet container is not found, only the cancelable flag below is applied.
        bottomSheetInternal?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.isFitToContents = true
            val layoutParams = it.layoutParams
            // MATCH_PARENT height together with the expanded state makes the sheet fill the screen
            // instead of wrapping its content.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetDialog.setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // setupLayout must run first, because the return below reads binding with !!.
        setupLayout(inflater, container)
        collectFlows()
        overrideActivityTransitions(requireActivity())
        return binding!!.root
    }

    private fun setupLayout(inflater: LayoutInflater, container: ViewGroup?) {
        binding = CompanionSelectionBinding.inflate(inflater).apply {
            companionListView.adapter = companionAdapter
            companionListView.addItemDecoration(dividerItemDecoration)
            companionList = createCompanionList(container)

            // companionList is non-null here because it was assigned on the line above.
            this@CompanionSelectionFragment.addMenuProviderToToolbar(companionList!!, toolbarCompanionSelection)
            toolbarCompanionSelection.setNavigationOnClickListener(::onNavigationClick)

            (activity as? BaseActivityWithInjection)?.toolbar?.visibility =
                View.GONE

            // The toolbar menu starts from an empty set of navigation items.
            setupMenu(resources, toolbarCompanionSelection, SettingsNavigation.empty())
        }
    }

    private fun createCompanionList(container: ViewGroup?): CompanionList {
        return CompanionList(
            context = requireContext(),
            rootView = container,
            isPaddingEnabled = true,
            menuStyleProvider = ::currentMenuStyle,
            createItem = ::navigateToCreateCompanion,
        )
    }

    private fun currentMenuStyle(): MenuStyle {
        // Called lazily by CompanionList, so each call returns the view model's latest style
        // rather than one captured at creation.
        return viewModel.menuStyle.value
    }

    private fun navigateToCreateCompanion(type: CompanionType) {
        val deepLinkRequest = CompanionNavigation.toCreateCompanion(
            entryPoint = CompanionsActivityEntryPoint.CompanionCreation(companionType = type),
        )
        findNavController().navigate(deepLinkRequest)
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view drops below STARTED and restarted when it
            // returns. Each collect runs in its own child coroutine, because collect suspends
            // until its flow completes and would hold back the ones after it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect(::renderState) }
                // SDK state is passed straight back into the view model rather than being rendered
                // here.
                launch { viewModel.sdkState.collect(viewModel::onSdkState) }
                launch { viewModel.menuStyle.collect(::onMenuUpdate) }
            }
        }
    }

    private fun onNavigationClick(v: View) {
        // Finishes the whole hosting activity, not just this sheet.
        activity?.finish()
    }

    private fun onMenuUpdate(style: MenuStyle) {
        Logger2.log("New menu received: $style")
        // Rebuilding the menu makes the menu provider call currentMenuStyle again and pick up the
        // new style.
        requireActivity().invalidateMenu()
    }

    private fun renderState(state: CompanionSelectionUiState) {
        // Dismissing first means a later Data state removes any error snackbar still on screen.
        snackbar?.dismiss()
        Logger2.log("Ui State $state")

        when (state) {
            is CompanionSelectionUiState.Data -> {
                companionAdapter.setItems(state.companions)
                companionAdapter.setHeaderItems(state.sections)
                // With hasCompanions false, the empty view becomes visible and the list becomes
                // gone; with true, the reverse.
                binding?.emptyStateView?.isVisible = !state.hasCompanions
                binding?.companionListView?.isGone = !state.hasCompanions
            }

            is CompanionSelectionUiState.Error -> {
                // If the view has been destroyed there is no anchor, so the error is dropped.
                val snackbarAnchor = binding?.snackbarAnchor ?: return
                // The four max-selection errors map to dedicated reports. Any other error is
                // converted with toErrorModel, and a null error falls back to
                // GenericApiErrorDisplay.
                val errorDisplay = when (state.error) {
                    is CompanionSelectionError.MaxCompanionSelection -> MaxCompanionSelectionReport()
                    is CompanionSelectionError.MaxBikesCompanionSelection -> MaxBikesCompanionSelectionReport()
                    is CompanionSelectionError.MaxDogsCompanionSelection -> MaxDogsCompanionSelectionReport()
                    is CompanionSelectionError.MaxHumanCompanionSelection -> MaxHumanCompanionSelectionReport()
                    else -> state.error?.toErrorModel() ?: GenericApiErrorDisplay()
                }

                // makeSnackbar can return null; in that case nothing is shown and the field keeps
                // its previous value.
                makeSnackbar(errorDisplay, snackbarAnchor)?.let {
                    snackbar = it
                    it.show()
                }
            }
        }
    }

    private fun onClickCompanion(item: CompanionSelectionItemUiModel) {
        viewModel.onCompanionClick(item)
    }

    private fun onClickUnsupportedCompanion(companionType: CompanionType) {
        // The when is exhaustive over the three companion types, so a new type will not compile
        // until it gets a report here.
        val errorDisplay = when (companionType) {
            CompanionType.BIKE -> UnavailableBikesCompanionSelectionReport()
            CompanionType.DOG -> UnavailableDogsCompanionSelectionReport()
            CompanionType.HUMAN -> UnavailableHumanCompanionSelectionReport()
        }

        val snackbarAnchor = binding?.snackbarAnchor ?: return
        makeSnackbar(errorDisplay, snackbarAnchor)?.let {
            snackbar = it
            it.show()
        }
    }

    private fun overrideActivityTransitions(activity: Activity) {
        // overrideActivityTransition exists only from API 34, so older devices keep their default
        // animations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return

        // On open, the entering activity slides up and 0 gives the exiting one no animation; the
        // close call below mirrors this.
        activity.overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            CommonR.anim.slide_in_up,
            0,
        )

        activity.overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            0,
            CommonR.anim.slide_out_down,
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismisses the fragment explicitly after the base cancel handling.
        dismiss()
    }

    fun setupMenu(resources: Resources, toolbar: Toolbar, menuItems: NavigationItems?) {
        // Passes through to the MenuController; menuItems may be null.
        toolbarMenuHelper.setupMenu(resources, toolbar, menuItems)
    }
}
