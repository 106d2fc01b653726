package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of journey summary, ticket, history and transaction screens; [AppGraph] hands them on to [JourneyGraph]. */
interface JourneyInjectors

/** The part of the object graph for journey summary, ticket, history and transaction screens. */
class JourneyGraph(private val application: Application) : JourneyInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
