/*
 * Builds the objects of the travel screen and turns the tracking SDK's signals into notifications.
 * The station choice, the one-time companions and the companion settings are lazy fields, created
 * once and shared. As a result, the check-in builder, the region settings, the station list and
 * the companions button all act on the same state. The four notifiers share one
 * NotificationManager and one VibrationPlayer. start and startCheckoutWarnings launch collectors
 * in the application scope. Each call launches a further set, so each is meant to be called once.
 */
package com.zalririx.android.di

import analytics.AnalyticsEventTracker
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Vibrator
import androidx.lifecycle.ViewModel
import app.checkin2.CheckInViewModel
import app.data.callback.VibrationPlayer
import app.notification.OutOfCommunityWarningNotifier
import app.notification.PowerSaveWarningNotifier
import com.zalririx.common.domain.model.JourneyTrackingWarning
import app.notification.TrackingIdleWarningNotifier
import app.powersave.PowerSaveDetector
import app.zalririx.wrapper.SdkFlowProvider
import com.zalririx.common.domain.model.SdkState
import app.companions2.CompanionsButtonViewModel
import app.companionselection.IsCompanionSelectionAllowed
import app.companionselection.IsCompanionSelectionAvailable
import app.checkin3.CanUserCheckIn
import app.checkin3.CheckInParametersBuilder
import app.checkin3.CheckOutUseCase
import app.checkin3.CommunityChangeReporter
import app.checkin3.MelveRaChecker
import app.checkin3.TicketSettingsProvider
import app.time.TimeSource
import app.tracking.CheckInParamsMapper
import com.zalririx.androidkit.travel.JourneyViewModel
import com.zalririx.androidkit.travel.TravelModel
import app.traveler2.TravelerTypeHandler
import checkin.ui.mapper.AccessibilityMapper
import checkin.ui.mapper.CheckInSliderMapper
import checkin.ui.mapper.CheckInStateMapper
import checkin.ui.mapper.DurationLabelMapper
import checkin.ui.mapper.SliderColorsMapper
import checkin.usecase.ReadinessChecker
import com.zalririx.android.ZalririxApplication
import companion.usecases.CompanionSelectionsFlow
import companion.usecases.CurrentSelections
import companion.usecases.NotInTrackingStatesPredicate
import configuration.CompanionConfigurationRepository
import diagnostics.LoggingRepository
import formatter.TimeFormatter
import java.time.LocalDateTime
import javax.inject.Provider
import region.RegionSettingsViewModel
import journey.ui.RegionSettingsUiMapper
import tracking.TrackingIdleViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import selection.CommunityUseCase
import selection.StationUseCase
import usecase.GetSmartStopEnabled
import journey.notification.TravelEntryPoint
import stationentry.StationEntryPoint
import com.zalririx.androidkit.station.StationSelectionActivity
import journey.notready.NotReadyStateUiModelMapper
import journey.notready.NotReadyViewModel
import com.zalririx.androidkit.travel.TravelFragment
import popover.MessagePopOverViewModel
import traveler.TravelerSettingsViewModel

/** The injector interfaces of the travel screen: check-in/out slider, station selection, not-ready panel and warnings; [AppGraph] hands them on to [TravelGraph]. */
interface TravelInjectors : TravelEntryPoint, StationEntryPoint

/** The part of the object graph for the travel screen: check-in/out slider, station selection, not-ready panel and warnings. */
class TravelGraph(private val application: Application) : TravelInjectors {
    /**
     * Resolved on each access; throws ClassCastException if the application is not a
     * ZalririxApplication.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The station the next check-in starts at (the user's choice in station selection, else the nearest). */
    val stationUseCase: StationUseCase by lazy { StationUseCase() }

    /** The one-time companions chosen for the next journey. */
    val travelerTypeHandler: TravelerTypeHandler by lazy { TravelerTypeHandler() }

    /** The current community's companion settings. */
    val companionConfigurationRepository: CompanionConfigurationRepository by lazy {
        // Shared by the companions button and its selections flow, so both read one instance.
        CompanionConfigurationRepository(graph.communitiesRepository)
    }

    /**
     * One system NotificationManager, used by all four notifiers below.
     */
    private val notificationManager by lazy { application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * One vibration player, also shared by all four notifiers.
     */
    private val vibration by lazy { VibrationPlayer(application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) }
    /**
     * Used only by the notifier for the LOCATION_OUTDATED warning.
     */
    private val powerSaveDetector by lazy { PowerSaveDetector(application) }

    private val locationOutdatedNotifier by lazy {
        // Handles the LOCATION_OUTDATED warning with a PowerSaveWarningNotifier, which also
        // receives the power save detector.
        PowerSaveWarningNotifier(application, notificationManager, powerSaveDetector, vibration, graph.misc.notificationChannelFactory)
    }
    private val outOfCommunityNotifier by lazy {
        // Shown when OUT_OF_COMMUNITY newly appears among the SDK's warnings.
        OutOfCommunityWarningNotifier(application, notificationManager, vibration, graph.misc.notificationChannelFactory)
    }
    private val trackingIdleNotifier by lazy {
        // Shown by the second collector in start each time tracking becomes idle.
        TrackingIdleWarningNotifier(application, notificationManager, vibration, graph.misc.notificationChannelFactory)
    }

    /**
     * Work that runs from the app's start: the SDK's warnings as notifications. A warning that appears is shown by its
     * notifier (the power save notice is JourneyGraph's journey watcher's); an idle journey is shown as the SDK reports it.
     */
    fun start() {
        // The application scope keeps both collectors running regardless of which screens are
        // open.
        val scope = graph.misc.applicationScope
        scope.launch {
            // Holds the previous emission, so a warning that stays present across emissions is
            // notified only once.
            var shown = emptySet<JourneyTrackingWarning>()
            // Example: emissions {LOCATION_OUTDATED}, then {LOCATION_OUTDATED, OUT_OF_COMMUNITY}.
            // The first shows the location notice; the second shows only the out-of-community one.
            graph.main.sdkTrackingRepository.journeyWarnings.collect { warnings ->
                (warnings - shown).forEach { warning ->
                    when (warning) {
                        // The notifiers are lazy, so a notifier is first built when its warning
                        // first appears.
                        JourneyTrackingWarning.LOCATION_OUTDATED -> locationOutdatedNotifier.showWarning()
                        // Any other warning value is ignored by this collector.
                        JourneyTrackingWarning.OUT_OF_COMMUNITY -> outOfCommunityNotifier.show()
                        else -> Unit
                    }
                }
                // The set is replaced, not merged. A warning that drops out and later returns is
                // therefore shown again.
                shown = warnings
            }
        }
        // Maps each state to "is idle" and drops repeats, then keeps only true. Example: tracking,
        // idle, idle, tracking, idle gives false, true, false, true after distinctUntilChanged, so
        // the notice is shown twice. If the first state is already idle, it is shown once.
        scope.launch {
            graph.main.sdkTrackingRepository.sdkState
                .map { it is SdkState.SdkStateTrackingIdle }
                .distinctUntilChanged()
                .filter { it }
                .collect { trackingIdleNotifier.show() }
        }
    }

    /**
     * Builds a new view model on each call while reusing the shared station and companion state. A
     * station chosen in station selection therefore reaches the check-in parameters.
     */
    private fun checkInViewModel(): CheckInViewModel {
        // The same tracking repository feeds the parameters builder and the check-out use case.
        val sdkTracking = graph.main.sdkTrackingRepository
        return CheckInViewModel(
            DurationLabelMapper(TimeFormatter()),
            CheckInStateMapper(),
            CheckInSliderMapper(AccessibilityMapper(), SliderColorsMapper(), ReadinessChecker()),
            CheckInParametersBuilder(
                sdkTracking, stationUseCase, CommunityUseCase(graph.communitiesRepository),
                TicketSettingsProvider(graph.communitiesRepository, graph.main.userDetailsRepository),
                GetSmartStopEnabled(graph.misc.userPreferencesRepository),
                CurrentSelections(graph.companions.selectionRepository), travelerTypeHandler,
            ),
            CommunityChangeReporter(AnalyticsEventTracker()),
            MelveRaChecker(graph.journey.journeyRepository, LoggingRepository(graph.keyValueStore), AnalyticsEventTracker()),
            object : TimeSource {
                // Reads the device clock in the system default time zone.
                override fun getDateTime(): LocalDateTime = LocalDateTime.now()

                // Milliseconds since the Unix epoch from the system clock.
                override fun getMillis(): Long = System.currentTimeMillis()
            },
            CanUserCheckIn(),
            graph.communitiesRepository,
            CheckOutUseCase(sdkTracking),
        )
    }

    /**
     * Station selection has no fields to set.
     */
    override fun injectStationSelectionActivity(activity: StationSelectionActivity) = Unit

    /**
     * Both values come from the graph's misc part, so the fragment shares the app-wide permission
     * requester and lab experiment repository.
     */
    override fun injectTravelFragment(fragment: TravelFragment) {
        fragment.permissionsChecker = graph.misc.permissionRequester
        fragment.ftqLabExperimentRepository = graph.misc.labExperimentRepository
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        CheckInViewModel::class.java to Provider { checkInViewModel() },
        RegionSettingsViewModel::class.java to Provider {
            // Uses the shared stationUseCase, so the region settings and the check-in builder see
            // the same station.
            RegionSettingsViewModel(graph.communitiesRepository, stationUseCase, RegionSettingsUiMapper(application.resources))
        },
        TrackingIdleViewModel::class.java to Provider { TrackingIdleViewModel(SdkFlowProvider(graph.sdkHolder)) },
        JourneyViewModel::class.java to Provider {
            // The last argument is a lambda. Each time it runs, it asks the legal API client for
            // pending documents and gives true if the list is not empty.
            JourneyViewModel(graph.main.sdkTrackingRepository, graph.sdkHolder, CheckInParamsMapper(), AnalyticsEventTracker()) { graph.userLegalApiClient.getPendingDocuments().isNotEmpty() }
        },
        NotReadyViewModel::class.java to Provider {
            // Builds the not-ready panel's view model from the app's resources, info and
            // communities repositories, and the lab experiment repository.
            NotReadyViewModel(
                NotReadyStateUiModelMapper(application.resources), graph.infoRepository, graph.communitiesRepository,
                graph.misc.labExperimentRepository,
            )
        },
        MessagePopOverViewModel::class.java to Provider { MessagePopOverViewModel() },
        TravelerSettingsViewModel::class.java to Provider { TravelerSettingsViewModel() },
        CompanionsButtonViewModel::class.java to Provider {
            // companionConfigurationRepository goes both into the selections flow and directly to
            // the view model, as one instance. travelerTypeHandler is the handler the check-in
            // builder also reads.
            CompanionsButtonViewModel(
                CompanionSelectionsFlow(graph.companions.selectionRepository, travelerTypeHandler, companionConfigurationRepository),
                IsCompanionSelectionAvailable(NotInTrackingStatesPredicate()), IsCompanionSelectionAllowed(),
                graph.main.sdkTrackingRepository, application.resources, graph.misc.labExperimentRepository, companionConfigurationRepository,
            )
        },
        TravelModel::class.java to Provider { TravelModel(graph.settings.networkStateRepository, graph.main.sdkTrackingRepository) },
        stationlist.StationListViewModel::class.java to Provider { stationlist.StationListViewModel(graph.main.sdkTrackingRepository, stationUseCase) },
    )

    /**
     * The station list fragment has no fields to set.
     */
    override fun injectStationListFragment(fragment: com.zalririx.androidkit.station.list.StationListFragment) = Unit

    // Check-out warnings (jobs 14, 16): the SDK's check-out warning as its notification, whose action checks out.
    private val checkoutWarningNotifier by lazy {
        // Uses the notification manager, vibration player and channel factory that the other
        // notifiers share.
        app.notification.CheckoutWarningNotifier(
            application, app.torbenor.MitaVioRepository(graph.sdkHolder), notificationManager, vibration, graph.misc.notificationChannelFactory,
        )
    }

    /** From the app's start: each check-out warning of the SDK shows its notification. */
    fun startCheckoutWarnings() {
        // Unlike start, nothing is filtered here: each emission shows the notification again.
        graph.misc.applicationScope.launch { SdkFlowProvider(graph.sdkHolder).checkoutWarnings().collect { checkoutWarningNotifier.showWarning() } }
    }
}
