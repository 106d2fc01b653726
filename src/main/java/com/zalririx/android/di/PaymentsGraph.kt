package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of the payment screens; [AppGraph] hands them on to [PaymentsGraph]. */
interface PaymentsInjectors

/** The part of the object graph for the payment screens. */
class PaymentsGraph(private val application: Application) : PaymentsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
