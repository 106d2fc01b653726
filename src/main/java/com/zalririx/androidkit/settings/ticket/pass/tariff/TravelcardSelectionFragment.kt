/*
 * Shows the tariffs of one pass in a data-bound list and turns the view model's events into a
 * confirmation dialog or into navigation. onCreateView binds the layout to the view model and
 * adapter, passes it the registration flag from the activity intent, attaches the observers, and
 * then asks it to load the pass id from the navigation arguments. A half-fare request opens a
 * dialog. On confirmation, the view model's selected row is marked selected and addHalfFare is
 * called with a callback that clears the mark again.
 */
package com.zalririx.androidkit.settings.ticket.pass.tariff

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.adapter.PassAdapter
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.androidkit.databinding.TariffSelectionBinding
import com.zalririx.androidkit.sdk.domain.pass.PassMeta
import com.zalririx.androidkit.sdk.domain.pass.Tariff
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class TravelcardSelectionFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<TravelcardSelectionViewModel> { viewModelFactory }
    private val args by navArgs<TravelcardSelectionFragmentArgs>()
    private val adapter = PassAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TariffSelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.recyclerView.adapter = adapter

        // The flag is set on the view model before load is called, so it is already in place when
        // loading starts.
        viewModel.fromRegistration = fromRegistration
        viewModel.tariffs.observe(viewLifecycleOwner, viewModel.tariffObserver())

        viewModel.events.observe(viewLifecycleOwner, Observer {
            handleEvent(it)
        })

        // Load runs only after the tariff and event observers are attached, and it uses the pass
        // id from the navigation arguments.
        viewModel.load(args.passId)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * This is false when the fragment has no activity, the activity has no intent, or the extra is
     * absent.
     */
    private val fromRegistration: Boolean
        get() = activity?.intent?.getBooleanExtra("from_registration", false) ?: false

    /**
     * Only AddHalfFareRequest stays in this fragment as a dialog; every other event is passed to
     * PassNavigator unchanged.
     */
    private fun handleEvent(event: TariffEvent) {
        when (event) {
            is TariffEvent.AddHalfFareRequest -> showHalfFareDialog(event.tariff, event.passMeta)
            else -> PassNavigator.navigate(this, event)
        }
    }

    /**
     * selectedItem pairs an adapter position (first) with its item (second). When it is null
     * nothing changes, and otherwise only that one row is rebound.
     */
    private fun applySelection(selected: Boolean) {
        viewModel.selectedItem?.let {
            it.second.isSelected = selected
            adapter.notifyItemChanged(it.first)
        }
    }

    private fun showHalfFareDialog(tariff: Tariff, passMeta: PassMeta.HalfFareMeta) {
        AlertDialog.Builder(this.context, R.style.AlertDialogStyle)
            .setTitle(R.string.AddHalfFareCardAlertTitle)
            .setMessage(R.string.AddHalfFareCardMessage)
            .setNegativeButton(R.string.GenericCancel) { di, _ -> di.dismiss() }
            .setPositiveButton(R.string.AddHalfFareCardConfirmAction) { di, _ ->
                applySelection(true)
                // The row is marked selected before the request. The callback reverts it, and when
                // that callback runs is up to the view model.
                viewModel.addHalfFare(tariff, passMeta) { applySelection(false) }
                di.dismiss()
            }
            .show()
    }
}
