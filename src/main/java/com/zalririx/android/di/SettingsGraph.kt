package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of settings, passes and the SwissPass link; [AppGraph] hands them on to [SettingsGraph]. */
interface SettingsInjectors

/** The part of the object graph for settings, passes and the SwissPass link. */
class SettingsGraph(private val application: Application) : SettingsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
