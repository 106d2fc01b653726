package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.companions.ui.CompanionsActivity
import com.zalririx.companions.ui.list.CompanionsListFragment
import companions.nav.CompanionsActivityComponent
import companionslistinjection.CompanionsListFragmentComponent
import javax.inject.Provider

/** The injector interfaces of the companion screens; [AppGraph] hands them on to [CompanionsGraph]. */
interface CompanionsInjectors : CompanionsActivityComponent, CompanionsListFragmentComponent

/** The part of the object graph for the companion screens. */
class CompanionsGraph(private val application: Application) : CompanionsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = emptyMap()

    override fun injectCompanionsActivity(activity: CompanionsActivity) {
    }

    override fun injectCompanionsListFragment(fragment: CompanionsListFragment) {
    }
}

