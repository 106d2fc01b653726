package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of the companion screens; [AppGraph] hands them on to [CompanionsGraph]. */
interface CompanionsInjectors

/** The part of the object graph for the companion screens. */
class CompanionsGraph(private val application: Application) : CompanionsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
