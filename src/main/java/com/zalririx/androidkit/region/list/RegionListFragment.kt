/*
 * Inflates the region list layout, wraps it in its data binding and binds the view model with the
 * view's lifecycle, so the layout follows its LiveData. The view model's selection callback is set
 * to navigate to the region details, passing the community's raw id under "communityId".
 */
package com.zalririx.androidkit.region.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding2.RegionListBinding
import com.zalririx.androidkit.R
import regions.RegionListViewModel

/**
 * The regions (communities) the user can travel in; choosing one opens its details.
 */
class RegionListFragment : RegionListFragmentBase() {

    private val viewModel by viewModels<RegionListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RegionListBinding(null, inflater.inflate(R.layout.fragment_region_list, container, false))
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Reassigned each time a view is created, so it always uses the current view's navigation
        // controller.
        viewModel.onRegionSelected = { community ->
            findNavController().navigate(R.id.toRegionDetails, bundleOf("communityId" to community.communityId.value))
        }
        return binding.root
    }
}
