package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import javax.inject.Provider

/** The injector interfaces of login, account creation, community and region screens; [AppGraph] hands them on to [LoginGraph]. */
interface LoginInjectors

/** The part of the object graph for login, account creation, community and region screens. */
class LoginGraph(private val application: Application) : LoginInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()
}
