/*
 * Builds the objects behind the settings, account, notification, payment-settings, promo code,
 * legal document, pass and ticket-settings screens, reading shared pieces from the application's
 * AppGraph. The lazy fields are created once, on first read, and shared by every view model built
 * afterwards. The view model providers in the map build a new view model on each call. The inject
 * methods set the few fields that screens expect to be handed rather than take from the map.
 */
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
import com.zalririx.common.data.settings.NotificationSettingsApiClient
import com.zalririx.common.data.settings.NotificationSettingsRepositoryImpl
import com.zalririx.common.resources.R as AppResourceIds
import javax.inject.Provider
import account.AccountRegistrationComponent
import account.AccountSettingsComponent
import app.hilt.FragmentInjector
import app.hilt.TicketSettingsFragment
import app.hilt.TicketSettingsViewModel
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.androidkit.settings.account.AccountSettingsFragment
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import settings.SettingsComponent
import mapper.TariffUiMapper
import app.repository.RouteRepositoryImpl
import ticket.SwisspassTariffFinder
import ticket.TicketClassSelectorMapper
import usecase.GetSmartStopEnabled
import accountmanagement.AccountManagementViewModel
import app.legaldocument.LegalDocumentViewModel
import app.pass.PassViewModel
import paymentsettings.PaymentSettingsViewModel
import promocode.PromoCodeViewModel
import notification.NotificationViewModel
import repository.NotificationSettingsRepository

/** The injector interfaces of settings, passes and the SwissPass link; [AppGraph] hands them on to [SettingsGraph]. */
interface SettingsInjectors : SettingsComponent, AccountSettingsComponent, AccountRegistrationComponent, FragmentInjector

/** The part of the object graph for settings, passes and the SwissPass link. */
class SettingsGraph(private val application: Application) : SettingsInjectors {
    /**
     * Read again on each access instead of being stored, so the lookup only happens when a field
     * or provider first needs it. It throws ClassCastException if the application is not a
     * ZalririxApplication.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /**
     * One monitor serves AccountSettingsViewModel, TicketSettingsViewModel and TravelGraph's
     * TravelModel, which reads it through graph.settings.
     */
    val networkStateRepository: NetworkStateRepository by lazy { NetworkStatusMonitor(application) }

    /**
     * Created once over the graph's key-value store, so the account and ticket settings screens
     * work with the same reminder object.
     */
    val ticketSettingsReminder: TicketSettingsReminder by lazy { TicketSettingsReminder(graph.keyValueStore) }

    /** The backend's tariffs through the app's SDK. */
    val tariffRepository: RouteRepositoryImpl get() = graph.companions.tariffRepository

    /** The user's notification settings on the backend, on the app's one-at-a-time dispatcher. */
    val notificationSettingsRepository: NotificationSettingsRepository by lazy {
        // Built on first read only, so the API client and dispatcher are requested from the graph
        // no earlier than the first NotificationViewModel.
        NotificationSettingsRepositoryImpl(
            graph.backend.create(NotificationSettingsApiClient::class.java), graph.communitiesRepository,
            graph.appModule.provideCoroutineDispatcher(),
        )
    }

    /**
     * A new tracker is created on each injection, so every SettingsActivity instance gets its own.
     */
    override fun injectSettingsActivity(activity: SettingsActivity) {
        activity.analyticsEventTracker = AnalyticsEventTracker()
    }

    /**
     * As for the activity, each fragment instance receives a fresh tracker.
     */
    override fun injectAccountSettingsFragment(fragment: AccountSettingsFragment) {
        fragment.analyticsEventTracker = AnalyticsEventTracker()
    }

    /**
     * The registration activity has no fields to set, so this does nothing.
     */
    override fun injectAccountSettingsRegistrationActivity(activity: AccountSettingsRegistrationActivity) = Unit

    /** The ticket tab takes its view models from the graph's map; it has no fields to set. */
    override fun injectFragment(fragment: TicketSettingsFragment) = Unit

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        AccountSettingsViewModel::class.java to Provider {
            // The same userDetailsRepository fills two constructor parameters. LoadAllCommunities
            // is created anew for each view model.
            AccountSettingsViewModel(
                graph.main.userDetailsRepository, networkStateRepository, AnalyticsEventTracker(), ticketSettingsReminder,
                graph.main.userDetailsRepository, LoadAllCommunities(graph.communitiesRepository),
            )
        },
        AccountSettingsPresenter::class.java to Provider {
            // A presenter, keyed in the same map, so it is looked up and created like the view
            // models.
            AccountSettingsPresenter(graph.main.userDetailsRepository, graph.communitiesRepository)
        },
        NotificationViewModel::class.java to Provider { NotificationViewModel(notificationSettingsRepository) },
        AccountManagementViewModel::class.java to Provider {
            // A new user API client is made on each call, from the graph's base URL, HTTP client
            // and converter factory.
            AccountManagementViewModel(graph.sdkHolder, graph.appModule.provideUserApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory))
        },
        PaymentSettingsViewModel::class.java to Provider {
            // Shares PaymentsGraph's lazy payment profiles repository. The label string is
            // resolved when the provider runs, using the resources' configuration at that moment.
            PaymentSettingsViewModel(
                graph.payments.paymentProfilesRepository, LoadAllCommunities(graph.communitiesRepository), graph.communitiesRepository,
                application.getString(AppResourceIds.string.AccountSettingPaymentMethod),
            )
        },
        PromoCodeViewModel::class.java to Provider { PromoCodeViewModel(graph.misc.promotionRepository) },
        LegalDocumentViewModel::class.java to Provider { LegalDocumentViewModel(graph.userLegalApiClient) },
        PassViewModel::class.java to Provider { PassViewModel(graph.main.journeyStore, graph.communitiesRepository, tariffRepository) },
        TicketSettingsViewModel::class.java to Provider {
            // tariffRepository is read through its getter here, so SwisspassTariffFinder wraps
            // whatever graph.companions holds when the view model is built.
            TicketSettingsViewModel(
                application.resources, graph.communitiesRepository, networkStateRepository, graph.main.userDetailsRepository,
                AnalyticsEventTracker(), GetSmartStopEnabled(graph.misc.userPreferencesRepository),
                SwisspassTariffFinder(tariffRepository), TariffUiMapper(), graph.main.userDetailsRepository, TicketClassSelectorMapper(),
            )
        },
    )
}
