package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import account.deletion.AccountDeletionViewModel
import analytics.AnalyticsEventTracker
import app.promotion.repository.PromotionRepositoryImpl
import com.google.gson.Gson
import com.zalririx.android.ZalririxApplication
import com.zalririx.contact.ui.ContactActivity
import com.zalririx.contact.ui.ContactFragment
import contactinjection.ContactActivityComponent
import contactinjection.ContactFragmentComponent
import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient
import com.zalririx.deleteaccount.ui.DeleteAccountActivity
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.promotion.ui.PromotionsActivity_GeneratedInjector
import com.zalririx.promotion.ui.list.PromotionsFragment
import deleteaccountinjection.DeleteAccountActivityInjector
import javax.inject.Provider
import network.error.NetworkErrorMapper
import session.LogoutUseCase
import usecase.DeactivateAccountUseCase
import usecase.DeleteAccountUseCase

/** The injector interfaces of promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data; [AppGraph] hands them on to [MiscGraph]. */
interface MiscInjectors : DeleteAccountActivityInjector, ContactActivityComponent, ContactFragmentComponent,
    PromotionsActivity_GeneratedInjector

/** The part of the object graph for promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data. */
class MiscGraph(private val application: Application) : MiscInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    private val errorMapper by lazy { NetworkErrorMapper(Gson()) }

    private val promotionRepository by lazy {
        PromotionRepositoryImpl(graph.backend.create(PromotionsApiClient::class.java), graph.dispatcherProvider, errorMapper)
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        AccountDeletionViewModel::class.java to Provider {
            AccountDeletionViewModel(
                DeleteAccountUseCase(graph.backend.create(DeleteAccountApiClient::class.java), errorMapper, graph.dispatcherProvider),
                DeactivateAccountUseCase(graph.backend.create(DeactivateAccountApiClient::class.java), errorMapper, graph.dispatcherProvider),
                LogoutUseCase(graph.sdkHolder),
                application.resources,
            )
        },
    )

    override fun injectDeleteAccountActivity(activity: DeleteAccountActivity) {}

    override fun injectContactActivity(activity: ContactActivity) {}

    override fun injectContactFragment(fragment: ContactFragment) {
        fragment.sdkHolder = graph.sdkHolder
    }

    override fun injectPromotionsActivity(activity: PromotionsActivity) {
        activity.analyticsEventTracker = AnalyticsEventTracker()
    }

    override fun injectPromotionsFragment(fragment: PromotionsFragment) {
        fragment.promotionRepository = promotionRepository
    }
}
