/*
 * Shows a region's details screen. It inflates a data-binding layout tied to the view lifecycle
 * and to a RegionDetailsViewModel. It asks that model to load the community named by the
 * navigation argument and feeds each published image into the region image view. Once the view
 * exists, it sets the hosting activity's toolbar title.
 */
package com.zalririx.androidkit.region.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import databinding.RegionDetailsBinding
import app.regiondetails.RegionDetailsFragmentArgs
import app.regiondetails.RegionDetailsViewModel
import app.ui.loadImage
import com.zalririx.androidkit.R
import com.zalririx.common.domain.model.CommunityId

class RegionDetailsFragment : RegionDetailsFragmentBase() {

    private val detailsViewModel by viewModels<RegionDetailsViewModel>()
    private val args by navArgs<RegionDetailsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RegionDetailsBinding.inflate(
            inflater, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = detailsViewModel

        // This runs on every onCreateView, so when the view is recreated, for example on return
        // from the back stack, the load is requested again.
        detailsViewModel.loadCommunity(CommunityId.of(args.communityId))
        // Null images are skipped, and the observer stops with the view lifecycle.
        detailsViewModel.imageLiveData.observe(viewLifecycleOwner) { it?.let(binding.regionImage::loadImage) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no activity or the activity has no view with this id, the title is
        // simply not set.
        activity?.findViewById<Toolbar>(R.id.toolbar)
            ?.setTitle(getString(com.zalririx.common.resources.R.string.CommunityValidityScreenTitle))
    }

}
