package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data; [AppGraph] hands them on to [MiscGraph]. */
interface MiscInjectors

/** The part of the object graph for promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data. */
class MiscGraph(private val application: Application) : MiscInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
