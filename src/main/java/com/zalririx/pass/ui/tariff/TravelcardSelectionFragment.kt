/*
 * Lists the tariff choice as a scrolling column of text rows, and moves on when the view model
 * names a destination. pendingAction supplies the rows, and tapping a row with a click listener
 * passes its data back to that listener. stateFlow carries the destination: open clears it first,
 * then either navigates or asks to confirm a Half-Fare card before calling purchaseHalfFare.
 */
package com.zalririx.pass.ui.tariff

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.list.ListItemModel
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.tariff.model.TariffMetaLabelItemModel
import com.zalririx.pass.ui.tariff.model.TariffTravelcard
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch
import navigation.Route2

/** The choice of a pass among a community's tariffs (TariffViewModel): travelcards first, then tariffs. */
class TravelcardSelectionFragment : Fragment() {
    private val viewModel: TariffViewModel by viewModels()
    private lateinit var rows: LinearLayout

    /**
     * The view model comes from the factory of the host activity's Hilt component, which is given
     * the fragment's own default factory as its delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The rows are rebuilt whenever the list is emitted; at 876, entries that are not
        // ListItemModel are dropped.
        viewModel.pendingAction.observe(viewLifecycleOwner) { items -> showItems(items as List<*>) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view returns to STARTED. A StateFlow hands its
            // current value to each new collector, so an uncleared destination would open again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { state -> state.destination?.let(::open) }
            }
        }
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    private fun showItems(items: List<*>) {
        rows.removeAllViews()
        items.filterIsInstance<ListItemModel>().forEach { item ->
            rows.addView(TextView(requireContext()).apply {
                text = labelOf(item.data)
                setPadding(48, 36, 48, 36)
                item.getItemClickListener()?.let { onClick -> setOnClickListener { onClick(item.data) } }
            })
        }
    }

    /**
     * A travelcard is labelled as Half-Fare when its meta is HalfFare, and as SwissPass otherwise;
     * unknown data falls back to its toString.
     */
    private fun labelOf(data: Any): String = when (data) {
        is StringResLabelUiModel -> getString(data.stringRes)
        is TariffTravelcard -> getString(if (data.meta is PassMetaUiModel.HalfFare) R.string.HalfFarePassDisplayName else R.string.SwissPassScreenTitle)
        is TariffMetaLabelItemModel.TariffItem -> data.label
        else -> data.toString()
    }

    private fun open(destination: TariffDestination) {
        // The destination is cleared before acting on it, so a restart of the collection finds
        // nothing to reopen.
        viewModel.clearDestinationSelection()
        when (val route = destination.route) {
            is Route2.Dynamic -> findNavController().navigate(route.directions, destination.navController)
            // A custom route is acted on only for a Half-Fare destination; any other custom
            // destination is dropped once cleared.
            Route2.Custom -> if (destination is TariffDestination.HalfFareDestination) confirmHalfFare(destination)
        }
    }

    /** Adding a Half-Fare card is confirmed first; cancel leaves the choice as it was. */
    private fun confirmHalfFare(destination: TariffDestination.HalfFareDestination) {
        // The dialog closes right after purchaseHalfFare is called, and its empty callback means
        // nothing here waits for the purchase.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.AddHalfFareCardAlertTitle)
            .setMessage(R.string.AddHalfFareCardMessage)
            .setNegativeButton(R.string.GenericCancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.AddHalfFareCardConfirmAction) { dialog, _ ->
                viewModel.purchaseHalfFare(destination.tariff, destination.meta) {}
                dialog.dismiss()
            }
            .show()
    }
}
