package com.zalririx.android.di

import analytics.AnalyticsEventTracker
import android.app.Application
import androidx.lifecycle.ViewModel
import app.communities.LoadAllCommunities
import app.features.AccountSettingsPresenter
import app.network.NetworkStatusMonitor
import app.repository.NetworkStateRepository
import app.tickets.TicketSettingsReminder
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.settings.account.AccountSettingsViewModel
import javax.inject.Provider

/** The injector interfaces of settings, passes and the SwissPass link; [AppGraph] hands them on to [SettingsGraph]. */
interface SettingsInjectors

/** The part of the object graph for settings, passes and the SwissPass link. */
class SettingsGraph(private val application: Application) : SettingsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    val networkStateRepository: NetworkStateRepository by lazy { NetworkStatusMonitor(application) }

    val ticketSettingsReminder: TicketSettingsReminder by lazy { TicketSettingsReminder(graph.keyValueStore) }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        AccountSettingsViewModel::class.java to Provider {
            AccountSettingsViewModel(
                graph.main.userDetailsRepository, networkStateRepository, AnalyticsEventTracker(), ticketSettingsReminder,
                graph.main.userDetailsRepository, LoadAllCommunities(graph.communitiesRepository),
            )
        },
        AccountSettingsPresenter::class.java to Provider {
            AccountSettingsPresenter(graph.main.userDetailsRepository, graph.communitiesRepository)
        },
    )
}
