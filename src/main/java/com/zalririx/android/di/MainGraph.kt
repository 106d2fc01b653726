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

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
