package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.lab.JourneyStore
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.MainActivityCallback
import iso.IsoCodeMapper
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import repository.SdkTrackingRepository
import repository.UserDetailsRepository
import sdk.user.UserDetailsMapper

/** The injector interfaces of the main screen, the shared objects several screens use, and the start screens; [AppGraph] hands them on to [MainGraph]. */
interface MainInjectors : MainActivityCallback

/** The part of the object graph for the main screen, the shared objects several screens use, and the start screens. */
class MainGraph(private val application: Application) : MainInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The user's sign-in with the SDK: whether someone is signed in, and signing in with a one-time password. */
    val journeyStore: JourneyStore by lazy { JourneyStore(graph.sdkHolder) }

    /** The signed-in user's details; it keeps the last ones read. */
    val userDetailsRepository: UserDetailsRepository by lazy {
        UserDetailsRepository(journeyStore, UserDetailsMapper(IsoCodeMapper()))
    }

    /** The SDK's journey tracking in the app's terms, shared by the screens that read it. */
    val sdkTrackingRepository: SdkTrackingRepository by lazy { SdkTrackingRepository(graph.sdkHolder, graph.misc.applicationScope) }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()

    /**
     * The main screen opens for a signed-in user: in a fresh process the current community is still the placeholder, so
     * the community the user chose at community selection (kept as the user's original community) becomes it again.
     */
    override fun onMainActivity(mainActivity: MainActivity) {
        graph.misc.applicationScope.launch {
            if (graph.communitiesRepository.getCurrentCommunityFlow().first().communityId.value.isNotEmpty()) return@launch
            val communityId = userDetailsRepository.getUserDetails().getOrNull()?.originalCommunity ?: return@launch
            graph.communitiesRepository.getCommunity(communityId, true)
        }
    }
}
