package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of the main screen, the shared objects several screens use, and the start screens; [AppGraph] hands them on to [MainGraph]. */
interface MainInjectors

/** The part of the object graph for the main screen, the shared objects several screens use, and the start screens. */
class MainGraph(private val application: Application) : MainInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The signed-in user's SDK sessions. */
    val journeyStore: app.lab.JourneyStore by lazy { app.lab.JourneyStore(graph.sdkHolder) }

    /** The signed-in user's details, read from the SDK's user service (shared by settings, login and journeys). */
    val userDetailsRepository: repository.UserDetailsRepository by lazy {
        repository.UserDetailsRepository(journeyStore, sdk.user.UserDetailsMapper(iso.IsoCodeMapper()))
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
