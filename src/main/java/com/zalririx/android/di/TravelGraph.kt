package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of the travel screen: check-in/out slider, station selection, not-ready panel and warnings; [AppGraph] hands them on to [TravelGraph]. */
interface TravelInjectors

/** The part of the object graph for the travel screen: check-in/out slider, station selection, not-ready panel and warnings. */
class TravelGraph(private val application: Application) : TravelInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
