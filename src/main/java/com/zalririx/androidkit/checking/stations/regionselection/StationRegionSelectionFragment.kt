/*
 * Lists the regions passed in through the navigation arguments and opens the region description
 * screen for the community the user picks. The fragment registers itself as the view model's
 * selection listener, so a tap in the bound list reaches onCommunitySelected through the view
 * model. The toolbar title is set once the view exists.
 */
package com.zalririx.androidkit.checking.stations.regionselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.FragmentStationRegionSelectionBinding
import com.zalririx.androidkit.sdk.domain.Community
import com.zalririx.androidkit.utils.view.list.CommunitySelectionListener
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class StationRegionSelectionFragment : DaggerFragment(), CommunitySelectionListener<Community> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: StationRegionSelectionViewModel by viewModels { viewModelFactory }
    private val navArgs: InstantParcelizer by navArgs()

    /**
     * Reached through the listener registered in onCreateView; the directions carry the picked
     * community as the next screen's argument.
     */
    override fun onCommunitySelected(community: Community) {
        val directions = DomainParcelable.Navigation.toRegionDescription(community)
        findNavController().navigate(directions)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dataBinding: FragmentStationRegionSelectionBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_station_region_selection, container, false
        )
        dataBinding.lifecycleOwner = viewLifecycleOwner

        // The view model can outlive a recreated fragment, so it is re-registered on each view
        // creation to point it at the current instance.
        viewModel.setCommunitySelectedListener(this)
        dataBinding.viewModel = viewModel

        // When regions is null, regionList keeps whatever value it already had; otherwise the
        // regions are copied into a List for the bindings.
        navArgs.regions?.let { viewModel.regionList.value = it.toList() }

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As on the description screen, a missing activity or toolbar skips the title without
        // error.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitle(getString(R.string.StationRegionSelectorTitle))

    }

}
