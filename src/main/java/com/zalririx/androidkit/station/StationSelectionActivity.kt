/*
 * Opens a station-selection screen from an array of community ids and passes the resulting
 * stations and filter to its navigation graph. createIntent packs the ids into a nested bundle
 * through StationSelectionActivityArgs. onCreate unpacks that bundle, builds a
 * StationSelectionState and pushes its stations and filter through setupGraph, then sets up the
 * toolbar. The two fields keep the latest values so that each setter can pass both together.
 */
package com.zalririx.androidkit.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.zalririx.androidkit.R
import stationselection.StationSelectionState

class StationSelectionActivity : StationActivityBase() {
    override val navigationGraphId = com.zalririx.android.R.xml.station_selection_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so stations and filter are already set when the base
        // class's onCreate runs.
        initCommunityIds()
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    private fun initCommunityIds() {
        // A missing extra gives an empty array, but an extra bundle without the "communityIds" key
        // makes fromBundle throw instead.
        val communityIds = intent.getBundleExtra(COMMUNITY_IDS_EXTRA)?.let {
            StationSelectionActivityArgs.fromBundle(it).communityIds ?: emptyArray()
        } ?: emptyArray()

        val stationSelectionState = StationSelectionState(communityIds)
        setStations(stationSelectionState.stations())
        setFilter(stationSelectionState.filter())
    }

    // The stations and the filter reach the station list as its graph's arguments.
    private fun setStations(communityIds: Array<String>) {
        stations = communityIds
        // Here filter still holds its previous value; setFilter passes the map again with the new
        // filter straight after.
        setupGraph(mapOf(COMMUNITY_IDS_ARGUMENT to stations, FILTER_ARGUMENT to filter))
    }

    private fun setFilter(filter: String) {
        this.filter = filter
        setupGraph(mapOf(COMMUNITY_IDS_ARGUMENT to stations, FILTER_ARGUMENT to filter))
    }

    private var stations: Array<String> = emptyArray()
    private var filter: String = ""

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = "" // overridden in StationListFragment
        }
    }

    companion object {
        private const val COMMUNITY_IDS_EXTRA = "COMMUNITY_IDS_EXTRA"
        private const val COMMUNITY_IDS_ARGUMENT = "communityIds"
        private const val FILTER_ARGUMENT = "filter"

        fun createIntent(context: Context, communityIds: Array<String>): Intent {
            return Intent(context, StationSelectionActivity::class.java).apply {
                // The ids are stored as a nested bundle, which initCommunityIds reads back with
                // getBundleExtra under the same key.
                putExtra(
                    COMMUNITY_IDS_EXTRA,
                    StationSelectionActivityArgs(communityIds).toBundle()
                )
            }
        }
    }
}
