/*
 * Shows the station list for one community and reports completion to the hosting activity.
 * onCreateView inflates the data-bound layout, hands the community id from the navigation
 * arguments to StationListViewModel, and subscribes to its navigation and station streams.
 * onViewCreated then sets the title on the activity's toolbar. Navigation events either finish the
 * activity with RESULT_OK or go to handleNavigation.
 */
package com.zalririx.androidkit.station.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import databinding.FragmentStationListBinding
import navigation.handleNavigation
import com.zalririx.androidkit.R
import com.zalririx.common.domain.model.CommunityId
import stationlist.StationListFragmentArgs
import stationlist.StationListNavigation
import stationlist.StationListViewModel
import app.ui.focus.FocusBackgroundListener

class StationListFragment : StationListFragmentBase() {
    private val viewModel: StationListViewModel by viewModels()
    private val navArgs: StationListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentStationListBinding.inflate(inflater, container, false).apply {
        lifecycleOwner = viewLifecycleOwner
        viewModel = this@StationListFragment.viewModel
        list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        this@StationListFragment.viewModel.setCommunityId(CommunityId.of(navArgs.communityId))
        // Both subscriptions use viewLifecycleOwner rather than the fragment, so they belong to
        // this view and are registered again each time the view is recreated.
        this@StationListFragment.viewModel.navigation.observe(viewLifecycleOwner, ::onNavigation)
        // Each stations emission is passed straight back into the view model's updateStations.
        this@StationListFragment.viewModel.stations.observe(viewLifecycleOwner, this@StationListFragment.viewModel::updateStations)

        stationSearch.apply {
            onFocusChangeListener = FocusBackgroundListener(this@StationListFragment.resources, background)
        }
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This searches the hosting activity's views, not this fragment's layout; with no activity
        // or no toolbar, the title stays as it was.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = getString(com.zalririx.common.resources.R.string.ChooseStationTitle)
        }
    }

    private fun onNavigation(navigation: StationListNavigation) {
        when (navigation) {
            is StationListNavigation.Finished -> activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> handleNavigation(navigation)
        }
    }
}
