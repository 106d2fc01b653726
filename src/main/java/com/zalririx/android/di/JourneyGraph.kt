/*
 * Builds the objects behind the journey, ticket, credit history and transaction screens from the
 * shared pieces of AppGraph (backend, SDK holder, dispatchers, key-value store), which it reaches
 * through the Application on each use. The two repositories and the journey watcher are lazy, so
 * each is built on its first read and then shared by every object that takes it, including the
 * notifier that start() sets up. The viewModels map is filled when the graph is constructed, but
 * its Providers touch the graph only when a view model is asked for. Each call builds a new view
 * model with new mappers around those shared objects.
 */
package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import app.config.ConfigProvider
import app.journey.feedback.JourneyRepository
import app.mapping.GenericTransactionMapper
import app.mapping.InvoiceTransactionMapper
import app.mapping.JourneyDataMapper
import app.mapping.JourneyFeedbackMapper
import app.mapping.OneTimeTravelersDetailsMapper
import app.mapping.TransactionMapper
import app.mapping.TravelerDetailsMapper
import app.payment.mapping.PaymentMethodMapper
import app.transactions.TransactionsDataSourceFactory
import app.transactions.TransactionsPagedDataSource
import transactions.ui.PaymentHistoryFragment
import transactions.ui.PaymentHistoryFragment_GeneratedInjector
import transactions.ui.TransactionHistoryViewModel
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
import app.melvera.ArrivalMapper
import app.melvera.DepartureMapper
import app.melvera.MelveRaItemMapper
import app.melvera.MelveRaViewModel
import app.transaction.TransactionViewModel
import app.journey.MelveRaActivityInjector
import app.journey.MelveRaDetailsInjector
import app.journey.MelveRaDetailsViewModel
import com.zalririx.galnetor.ui.MelveRaActivity
import com.zalririx.galnetor.ui.MelveRaDetailsFragment
import dateformat.DateFormatter
import pricing.PriceMapper
import com.zalririx.androidkit.history.transaction.details.TransactionDetailFragment
import java.text.DateFormat
import transaction.TransactionDetailFragmentCallback
import transaction.TransactionRepository
import network.error.NetworkErrorMapper
import android.os.Vibrator
import androidx.core.app.NotificationManagerCompat
import app.data.callback.VibrationPlayer
import app.journey.GalneTorViewModel
import app.journey.JourneyCommunityViewModel
import app.journey.JourneyTravellersViewModel
import app.journey.JourneyViewModel
import app.journey.feedback.JourneyCounter
import app.journey.JourneyActivityInjector
import app.journey.JourneyFragmentInjector
import app.journey.feedback.JourneyWatcher
import app.powersave.PowerSaveDetector
import app.powersave.PowerSaveNotifier
import com.zalririx.galnetor.ui.JourneyActivity
import com.zalririx.galnetor.ui.JourneyFragment
import lifecycle.AppLifecycleRepository
import android.app.NotificationManager
import journey.notification.JourneyNotifier
import usecase.GetFormattedJourneyData
import galnetor.GalneTorConfigMapper
import galnetor.ui.mapper.JourneyFeedbackUiModelMapper
import com.zalririx.galnetor.ui.GalneTorViewModel as FeedbackViewModel
import analytics.AnalyticsEventTracker
import app.communityimage.GetCommunityImageUseCase
import app.constants.SdkTrackingViewModel
import app.ticket.travelers.OneTimeTravelerListMapper
import app.ticket.travelers.TicketTravelersListMapper
import app.ticket.travelers.TicketsUiModelMapper
import app.ticket.travelers.TravelerCounterMapper
import app.ticket.travelers.TravelerFareMapper
import app.ticket.travelers.TravelerNameMapper
import app.ticket.travelers.TravellerUiModelMapper
import app.ticket.ui.TicketDetailViewModel
import app.ticket.ui.TicketEntryPoint
import app.traveler.JourneyTravelersLoader
import app.traveler.TravelerSorter
import app.traveler.UserTravelerFactory
import com.zalririx.androidkit.ticket.TicketActivity
import com.zalririx.ticket.ui.model.qr.QrMaker
import companion.CompanionSorter
import galnetor.ui.mapper.TravelerSummaryMapper
import passes.TicketPassesFormatter
import passes.VvvYearPassImageBuilder
import java.util.Locale
import java.util.TimeZone

/** The injector interfaces of journey summary, ticket, history and transaction screens; [AppGraph] hands them on to [JourneyGraph]. */
interface JourneyInjectors :
    HistoryActivityCallback, HistoryFragmentCallback, PaymentHistoryFragment_GeneratedInjector, TransactionDetailFragmentCallback,
    MelveRaDetailsInjector, MelveRaActivityInjector, JourneyActivityInjector, JourneyFragmentInjector, TicketEntryPoint

/** The part of the object graph for journey summary, ticket, history and transaction screens. */
class JourneyGraph(private val application: Application) : JourneyInjectors {
    /**
     * A getter, not a stored field: it casts the Application on every read, so it throws
     * ClassCastException under any other Application class. Nothing in this class reads it during
     * construction, because the lazies and the Provider lambdas run later.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The user's credit history (vouchers and their use) per community. */
    val creditHistoryRepository by lazy {
        // The same instance feeds both the credit history paging source and CreditHistoryViewModel
        // itself. Each object here gets a NetworkErrorMapper of its own, with a new Gson.
        CreditHistoryRepository(graph.backend.create(CreditHistoryApiClient::class.java), graph.dispatcherProvider, NetworkErrorMapper(Gson()))
    }

    /**
     * One mapper is shared by journeyRepository and journeyWatcher, so both map journey data with
     * the same traveler detail mappers, built from the app's resources.
     */
    private val journeyDataMapper by lazy {
        JourneyDataMapper(TravelerDetailsMapper(application.resources), OneTimeTravelersDetailsMapper(application.resources))
    }

    /** The user's journeys, their feedback and transactions, from the SDK. */
    val journeyRepository by lazy {
        // The journey API client comes from the app module's base URL, HTTP client and converter
        // factory. Transactions go through a TransactionMapper that holds a generic and an invoice
        // mapper, each with its own PaymentMethodMapper.
        JourneyRepository(
            graph.sdkHolder, graph.appModule.provideJourneyApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory),
            journeyDataMapper, JourneyFeedbackMapper(),
            graph.dispatcherProvider, NetworkErrorMapper(Gson()),
            TransactionMapper(GenericTransactionMapper(PaymentMethodMapper()), InvoiceTransactionMapper(PaymentMethodMapper())),
        )
    }

    /** Watches each tracker the SDK closes for its journey; shows the power save notice on the SDK's warning. */
    val journeyWatcher by lazy {
        // The !! makes the first read of journeyWatcher throw if the system returns no Vibrator
        // service. A lazy whose initializer throws stays unset, so the next read tries again.
        val powerSaveNotifier = PowerSaveNotifier(
            application, NotificationManagerCompat.from(application), graph.misc.permissionRequester, PowerSaveDetector(application),
            VibrationPlayer(application.getSystemService(Vibrator::class.java)!!), graph.misc.notificationChannelFactory,
        )
        // The watcher gets the same journeyDataMapper as journeyRepository, MiscGraph's app-wide
        // coroutine scope, and a new AppLifecycleRepository of its own.
        JourneyWatcher(
            graph.sdkHolder, powerSaveNotifier, graph.main.sdkTrackingRepository, graph.misc.applicationScope,
            journeyDataMapper,
            AppLifecycleRepository(),
        )
    }

    /** Work that runs from the app's start: the closed trackers' journeys are watched, and each one done is notified. */
    fun start() {
        // Passing journeyWatcher reads it, so the watcher and its power save notifier are created
        // at start-up if nothing read them before. The !! on NotificationManager makes start()
        // throw if the system returns none.
        JourneyNotifier(
            journeyWatcher, graph.misc.applicationScope, application,
            application.getSystemService(NotificationManager::class.java)!!, graph.misc.notificationChannelFactory,
            GetFormattedJourneyData(PriceMapper()),
        )
    }

    /**
     * This and the other empty injector overrides below leave their screen untouched; only
     * injectPaymentHistoryFragment sets a field.
     */
    override fun inject(journeyActivity: JourneyActivity) {}

    override fun inject(journeyFragment: JourneyFragment) {}

    override fun showActivity(activity: HistoryActivity) {}

    override fun injectPaymentHistoryFragment(fragment: PaymentHistoryFragment) {
        // requireContext() throws IllegalStateException unless the fragment is attached, so this
        // must run once the fragment has a context. The divider goes between items of a vertical
        // list.
        fragment.dividerItemDecoration = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
    }

    override fun showFragment(fragment: HistoryFragment) {}

    override fun showFragment(fragment: TransactionDetailFragment) {}

    override fun inject(fragment: MelveRaDetailsFragment) {}

    override fun inject(melveRaActivity: MelveRaActivity) {}

    override fun injectTicketActivity(activity: TicketActivity) {}

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        TransactionHistoryViewModel::class.java to Provider {
            // The paging source reads from the shared journeyRepository. The view model gets a
            // new, empty SavedStateHandle rather than the graph's one, so it sees no saved
            // arguments.
            TransactionHistoryViewModel(
                TransactionsDataSourceFactory(TransactionsPagedDataSource(journeyRepository)),
                graph.communitiesRepository, PriceAccessibilityFormatter(), ConfigProvider(), SavedStateHandle(),
            )
        },
        CreditHistoryViewModel::class.java to Provider {
            // The shared creditHistoryRepository goes in twice: under the paged data source and
            // directly.
            CreditHistoryViewModel(
                CreditItemsDataSourceFactory(CreditItemsPagedDataSource(creditHistoryRepository)),
                creditHistoryRepository, graph.main.userDetailsRepository, PriceAccessibilityFormatter(),
            )
        },
        MelveRaViewModel::class.java to Provider {
            // Each call builds a new item mapper from new price, departure and arrival mappers,
            // plus a new DateFormatter.
            MelveRaViewModel(journeyRepository, MelveRaItemMapper(PriceMapper(), DepartureMapper(), ArrivalMapper()), DateFormatter())
        },
        MelveRaDetailsViewModel::class.java to Provider { MelveRaDetailsViewModel(journeyRepository, graph.savedStateHandle!!) },
        GalneTorViewModel::class.java to Provider {
            // Shares journeyWatcher and MainGraph's tracking repository. graph.savedStateHandle!!
            // throws when the Provider runs if AppGraph holds no handle then, so a handle must be
            // set before this view model is requested. The same rule holds for the other Providers
            // here that read it.
            GalneTorViewModel(graph.settings.networkStateRepository, graph.main.sdkTrackingRepository, journeyWatcher, graph.savedStateHandle!!)
        },
        FeedbackViewModel::class.java to Provider {
            // FeedbackViewModel is the ui package's GalneTorViewModel, a different class from
            // app.journey.GalneTorViewModel above, so the two map keys differ. Each call builds a
            // new GalneTor API client and repository.
            FeedbackViewModel(
                journeyRepository, JourneyFeedbackUiModelMapper(),
                app.galnetor.GalneTorModule.provideRepository(app.galnetor.GalneTorModule.createApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory), GalneTorConfigMapper(), graph.dispatcherProvider),
            )
        },
        JourneyTravellersViewModel::class.java to Provider {
            // Locale.getDefault() is read when the view model is built, so a view model made after
            // a language change sorts by the new locale.
            JourneyTravellersViewModel(
                JourneyTravelersLoader(UserTravelerFactory(graph.main.userDetailsRepository)), TravelerSorter(Locale.getDefault()), TravelerSummaryMapper(),
            )
        },
        JourneyCommunityViewModel::class.java to Provider { JourneyCommunityViewModel(graph.communitiesRepository, ConfigProvider()) },
        SdkTrackingViewModel::class.java to Provider { SdkTrackingViewModel(graph.main.sdkTrackingRepository, AnalyticsEventTracker()) },
        JourneyViewModel::class.java to Provider {
            JourneyViewModel(AnalyticsEventTracker(), JourneyCounter(graph.keyValueStore), graph.main.userDetailsRepository)
        },
        TicketDetailViewModel::class.java to Provider {
            val resources = application.resources
            // The ticket mappers and the companion sorter get the device locale and time zone of
            // the moment this Provider runs.
            TicketDetailViewModel(
                QrMaker(graph.dispatcherProvider, application), graph.communitiesRepository,
                VvvYearPassImageBuilder(graph.communitiesRepository, GetCommunityImageUseCase()),
                TicketsUiModelMapper(
                    TicketTravelersListMapper(resources, TicketPassesFormatter(), TravelerNameMapper(resources), TravelerFareMapper()),
                    TravelerCounterMapper(), OneTimeTravelerListMapper(resources), Locale.getDefault(), TimeZone.getDefault(),
                ),
                CompanionSorter(Locale.getDefault()), TravellerUiModelMapper(),
            )
        },
        TransactionViewModel::class.java to Provider {
            // The date format pairs a medium date with a short time in the default locale at build
            // time. This TransactionRepository is new per view model and gets only the invoice
            // mapper, not journeyRepository's combined one.
            TransactionViewModel(
                PriceAccessibilityFormatter(), ConfigProvider(),
                TransactionRepository(graph.sdkHolder, InvoiceTransactionMapper(PaymentMethodMapper()), graph.dispatcherProvider),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT),
            )
        },
    )
}
