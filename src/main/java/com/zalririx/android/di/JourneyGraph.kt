package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import accessibility.PriceAccessibilityFormatter
import app.checkin.CreditHistoryRepository
import app.credit.paging.CreditItemsDataSourceFactory
import app.credit.paging.CreditItemsPagedDataSource
import app.credithistory.CreditHistoryViewModel
import app.history.HistoryActivityCallback
import app.history.HistoryFragmentCallback
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.history.HistoryFragment
import com.google.gson.Gson
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.common.adapters.https.CreditHistoryApiClient
import javax.inject.Provider
import network.error.NetworkErrorMapper

/** The injector interfaces of journey summary, ticket, history and transaction screens; [AppGraph] hands them on to [JourneyGraph]. */
interface JourneyInjectors : HistoryActivityCallback, HistoryFragmentCallback

/** The part of the object graph for journey summary, ticket, history and transaction screens. */
class JourneyGraph(private val application: Application) : JourneyInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The user's credit history (vouchers and their use) per community. */
    val creditHistoryRepository by lazy {
        CreditHistoryRepository(graph.backend.create(CreditHistoryApiClient::class.java), graph.dispatcherProvider, NetworkErrorMapper(Gson()))
    }

    override fun showActivity(activity: HistoryActivity) {}

    override fun showFragment(fragment: HistoryFragment) {}

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        CreditHistoryViewModel::class.java to Provider {
            CreditHistoryViewModel(
                CreditItemsDataSourceFactory(CreditItemsPagedDataSource(creditHistoryRepository)),
                creditHistoryRepository, graph.main.userDetailsRepository, PriceAccessibilityFormatter(),
            )
        },
    )
}
