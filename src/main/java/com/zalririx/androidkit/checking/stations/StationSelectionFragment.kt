/*
 * Lets the user pick a station within one community, using a StationSelectionViewModel made by an
 * injected factory. It binds the view model and itself as callback into the layout. It then seeds
 * the view model's community from the navigation argument and navigates whenever the view model's
 * state LiveData emits. Choosing a station finishes the hosting activity.
 */
package com.zalririx.androidkit.checking.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.base.navigation.navigate
import com.zalririx.androidkit.databinding.StationSelectionBinding
import com.zalririx.androidkit.sdk.domain.Community
import com.zalririx.androidkit.utils.view.selection.SelectionCallback
import com.zalririx.sdk.api.domains.Station
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class StationSelectionFragment : DaggerFragment(),
  StationSelectionCallback,
  SelectionCallback<Station> {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private val viewModel by viewModels<StationSelectionViewModel> { viewModelFactory }
  private val navArgs by navArgs<StationSelectionArgs>()
  override fun onCommunitySelected(community: Community) = viewModel.selectCommunity(community)
  /**
   * The chosen station is not used here; choosing one only ends the activity.
   */
  override fun onStationSelected(station: Station) {
    activity?.finish()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    val binding = StationSelectionBinding.inflate(inflater, container, false).also {
      it.lifecycleOwner = viewLifecycleOwner
      viewModel.attach(this)
      it.viewModel = viewModel
      it.callback = this
    }

    viewModel.setCallback(this)
    // Runs on every view creation, resetting the community LiveData to the navigation argument.
    viewModel.communityLiveData.value = navArgs.community

    val stateLiveData = viewModel.state
    // Observing with viewLifecycleOwner stops navigation once the view is destroyed, and a new
    // observer is added when the view is recreated.
    stateLiveData.observe(viewLifecycleOwner) { state -> navigate(state) }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    activity?.findViewById<Toolbar>(R.id.toolbar)?.also {
      it.title = getString(R.string.ChooseStationTitle)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
