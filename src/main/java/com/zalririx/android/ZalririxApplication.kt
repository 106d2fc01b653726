package com.zalririx.android

import android.app.Application
import com.zalririx.android.di.AppGraph
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: holds the object graph that the Hilt-style screens take their objects from.
 */
class ZalririxApplication : Application(), GeneratedComponentManager<Any> {
    val graph: AppGraph by lazy { AppGraph(this) }

    override fun generatedComponent(): Any = graph
}
