package com.zalririx.android.di

import analytics.AnalyticsEventTracker
import android.app.Application
import androidx.lifecycle.ViewModel
import app.checkin2.CheckInViewModel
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
import selection.CommunityUseCase
import selection.StationUseCase
import usecase.GetSmartStopEnabled

/** The injector interfaces of the travel screen: check-in/out slider, station selection, not-ready panel and warnings; [AppGraph] hands them on to [TravelGraph]. */
interface TravelInjectors

/** The part of the object graph for the travel screen: check-in/out slider, station selection, not-ready panel and warnings. */
class TravelGraph(private val application: Application) : TravelInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The station the next check-in starts at (the user's choice in station selection, else the nearest). */
    val stationUseCase: StationUseCase by lazy { StationUseCase() }

    /** The one-time companions chosen for the next journey. */
    val travelerTypeHandler: TravelerTypeHandler by lazy { TravelerTypeHandler() }

    /** The current community's companion settings. */
    val companionConfigurationRepository: CompanionConfigurationRepository by lazy {
        CompanionConfigurationRepository(graph.communitiesRepository)
    }

    private fun checkInViewModel(): CheckInViewModel {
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
                override fun getDateTime(): LocalDateTime = LocalDateTime.now()

                override fun getMillis(): Long = System.currentTimeMillis()
            },
            CanUserCheckIn(),
            graph.communitiesRepository,
            CheckOutUseCase(sdkTracking),
        )
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        CheckInViewModel::class.java to Provider { checkInViewModel() },
        CompanionsButtonViewModel::class.java to Provider {
            CompanionsButtonViewModel(
                CompanionSelectionsFlow(graph.companions.selectionRepository, travelerTypeHandler, companionConfigurationRepository),
                IsCompanionSelectionAvailable(NotInTrackingStatesPredicate()), IsCompanionSelectionAllowed(),
                graph.main.sdkTrackingRepository, application.resources, graph.misc.labExperimentRepository, companionConfigurationRepository,
            )
        },
    )
}
