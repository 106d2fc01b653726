/*
 * Shows one community passed in through the navigation arguments: a data-bound layout is inflated,
 * the community is put on the view model for the bindings to show, and its main image is loaded
 * into the region image view at a size picked for the screen density. Dagger injects both fields
 * before onCreateView uses them, and onViewCreated then sets the toolbar title.
 */
package com.zalririx.androidkit.checking.stations.regiondescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.FragmentRegionDescriptionBinding
import com.zalririx.androidkit.extensions.images.pickImageForDensity
import com.zalririx.androidkit.service.image.ImageLoaderService
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class RegionDescriptionFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoaderService: ImageLoaderService

    /**
     * The view model is built lazily on first access with the injected factory, so nothing may
     * read it before injection has run.
     */
    private val viewModel: Money by viewModels { viewModelFactory }
    private val navArgs: RegionDescriptionArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dataBinding: FragmentRegionDescriptionBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_region_description, container, false
        )
        // Tying the bindings to the view's lifecycle stops LiveData updates once the view is
        // destroyed, even while the fragment stays on the back stack.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        navArgs.community.also {
            viewModel.community.value = it
            // Load community image
            loadRegionImage(
                dataBinding.regionImage,
                it.mainImage?.let { imagesMeta ->
                    imagesMeta.pickImageForDensity(resources.displayMetrics.density)
                }?.url
            )
        }

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar lives in the hosting activity; if there is no activity or no toolbar with
        // this id, the title is skipped without error.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitle(getString(R.string.CommunityValidityScreenTitle))

    }


    private fun loadRegionImage(imageView: ImageView, imagePath: String?) {
        // The loader is only called while the fragment is attached.
        if (isAdded) {
            imageLoaderService.load(imagePath, imageView)
        }
    }
}
