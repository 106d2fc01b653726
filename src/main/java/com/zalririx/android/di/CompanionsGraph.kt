/*
 * Builds the objects of the companion and pass screens; AppGraph delegates these injector
 * interfaces to it and merges its view model map into its own. Its repositories are lazy
 * singletons, while each view model provider and most inject calls build their use cases, mappers
 * and savers anew. It reaches the shared objects (SDK holder, dispatcher, module, saved state
 * handle and other sub graphs) through the application's AppGraph, only when a lazy or provider
 * first runs. The pass link at the end reuses the pass and tariff repositories and the notifier
 * built here.
 */
package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.companion.args.CompanionDetailsComponent
import app.companion2.AnonymousCompanionAdder
import app.companion2.AnonymousCompanionRemover
import app.companion2.CompanionConfigurationFlow
import app.companion2.FareTypeProvider
import app.companion2.TrackingStateProvider
import app.companions.AnonymousCompanionsViewModel
import app.companion.selection.CompanionSelectionMapper
import app.companionselection.IsCompanionSelectionAvailable
import app.companions.SheetBinder
import app.companion.map.CompanionDomainMapper
import app.companion.map.CompanionDraftMapper
import app.companion3.CompanionRepository
import app.deletion.DeleteCompanionViewModel
import app.pass.DomainPassMapper
import app.pass.SdkPassMapper
import app.pass.TariffMapper
import app.passes.NotifyCompanionPassesUpdated
import app.passes.PassSaver
import app.repository.MobilityService
import app.repository.RouteRepositoryImpl
import androidx.recyclerview.widget.DividerItemDecoration
import com.zalririx.pass.ui.tariff.TariffViewModel
import mappers.PassHolderDomainMapper
import mappers.PassUiModelMapper
import app.pass.ui.PassActivityComponentBuilder
import app.pass.ui.PassFragmentComponent
import com.zalririx.androidkit.settings.ticket.pass.PassViewModel
import app.pass.ui.PassFragmentComponentBuilder
import app.pass.ui.AnnualPassFragmentArgs
import app.pass.ui.VVVAnnualPassComponentBuilder
import com.zalririx.androidkit.settings.ticket.pass.VvvViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.companions.anonymous.ui.AnonymousCompanionsBottomSheet
import com.zalririx.companions.ui.CompanionsActivity
import com.zalririx.companions.ui.details.CompanionDetailsFragment
import com.zalririx.companions.ui.details.TravelCompanionDetailsViewModel
import com.zalririx.companions.ui.list.CompanionsListFragment
import com.zalririx.companions.ui.selection.CompanionSelectionFragment
import com.zalririx.pass.ui.NoPassFragment
import com.zalririx.pass.ui.PassActivity
import com.zalririx.pass.ui.PassFragment
import com.zalririx.pass.ui.VVVAnnualPassFragment
import androidx.lifecycle.ViewModelProvider
import companion.data.SelectionRepository
import companion.usecases.CompanionCountLoader
import companion.usecases.CompanionSelectionLimitCheck
import companion.usecases.DefaultCompanionTypes
import companion.usecases.DraftCompanionSaver
import companion.usecases.MaximalCompanionSelection
import companion.usecases.SupportedCompanionTypes
import companion.usecases.IsDraftCompanionValidUseCase
import companion.usecases.IsEditedCompanionValidUseCase
import companion.usecases.NotInTrackingStatesPredicate
import companion.usecases.SelectionClearer
import companion.usecases.SelectionDeleter
import companion.usecases.UpdateCompanionUseCase
import companions.CompanionRepositoryApi
import companions.nav.CompanionsActivityComponent
import companionselection.CompanionSelectionViewModel
import companionselectioninjection.CompanionSelectionFragmentComponent
import companionslistinjection.CompanionsListFragmentComponent
import iso.IsoCodeMapper
import java.util.Calendar
import javax.inject.Provider
import mappers.DraftCompanionMapper
import mappers.PassHolderMapper
import mappers.TravelCompanionMapper
import passes.GetFormattedPassesNames
import repository.UserTravelConfigurationRepository

/** The injector interfaces of the companion and pass screens; [AppGraph] hands them on to [CompanionsGraph]. */
interface CompanionsInjectors : CompanionsActivityComponent, CompanionsListFragmentComponent, PassActivityComponentBuilder,
    PassFragmentComponentBuilder, PassFragmentComponent, CompanionDetailsComponent, SheetBinder, CompanionSelectionFragmentComponent,
    VVVAnnualPassComponentBuilder

/** The part of the object graph for the companion and pass screens. */
class CompanionsGraph(private val application: Application) : CompanionsInjectors {
    /**
     * A getter, not a stored field: it casts the application and reads its graph on every use, so
     * the application must be a ZalririxApplication and AppGraph must already exist.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The user's companions, kept on the backend through the SDK. */
    val companionRepository: CompanionRepositoryApi by lazy {
        // Built from the SDK holder's companion manager; every companion use case below wraps this
        // one repository, so they all work on the same instance.
        CompanionRepository(
            graph.sdkHolder.companionManager, CompanionDomainMapper(SdkPassMapper(), IsoCodeMapper()), CompanionDraftMapper(),
            graph.dispatcherProvider,
        )
    }

    /** The saved companions chosen to travel with the user. */
    val selectionRepository: SelectionRepository by lazy { SelectionRepository() }

    /** The tariffs passes are bought on. */
    val tariffRepository: RouteRepositoryImpl by lazy { graph.appModule.provideProxyRepository(graph.sdkHolder, TariffMapper()) }

    /** The passes of the user and of the companions. */
    val passRepository: MobilityService by lazy {
        // Built through AppModule with the main graph's journey store, which is read on first use.
        graph.appModule.providePassRepository(graph.sdkHolder, graph.main.journeyStore, SdkPassMapper(), DomainPassMapper())
    }

    /**
     * One notifier for every PassSaver built in this file, the pass link's included, so each saved
     * pass is announced through the same object.
     */
    val notifyCompanionPassesUpdated: NotifyCompanionPassesUpdated by lazy { NotifyCompanionPassesUpdated() }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        TravelCompanionDetailsViewModel::class.java to Provider {
            // Each call builds fresh use cases around the shared companion repository;
            // PassHolderMapper gets its own TravelCompanionMapper, separate from the one passed
            // next to it.
            TravelCompanionDetailsViewModel(
                DraftCompanionSaver(companionRepository), SelectionClearer(companionRepository), IsDraftCompanionValidUseCase(),
                IsEditedCompanionValidUseCase(), DraftCompanionMapper(), TravelCompanionMapper(), PassHolderMapper(TravelCompanionMapper()),
                UpdateCompanionUseCase(companionRepository),
            )
        },
        TariffViewModel::class.java to Provider {
            // Reads the graph's saved state handle with !!, so it must run from Hilt's factory
            // after the view model builder has stored a handle; if none was ever stored it throws.
            TariffViewModel(
                tariffRepository, PassSaver(passRepository, notifyCompanionPassesUpdated),
                DividerItemDecoration(application, DividerItemDecoration.VERTICAL), mapper.TariffUiMapper(), PassHolderDomainMapper(),
                PassUiModelMapper(), graph.savedStateHandle!!,
            )
        },
        AnonymousCompanionsViewModel::class.java to Provider {
            // The traveler type handler is read once and given to the flow, adder and remover, so
            // all three work on the same selection.
            val selection = graph.travel.travelerTypeHandler
            AnonymousCompanionsViewModel(
                CompanionConfigurationFlow(selection, graph.travel.companionConfigurationRepository),
                AnonymousCompanionAdder(selection), AnonymousCompanionRemover(selection),
                TrackingStateProvider(graph.main.sdkTrackingRepository),
                FareTypeProvider(graph.communitiesRepository, UserTravelConfigurationRepository()),
            )
        },
        CompanionSelectionViewModel::class.java to Provider {
            // One configuration repository feeds the limit check, the count loader and both
            // supported type lookups; DefaultCompanionTypes gets a second SupportedCompanionTypes
            // of its own.
            val configuration = graph.travel.companionConfigurationRepository
            CompanionSelectionViewModel(
                companionRepository, selectionRepository, tariffRepository,
                CompanionSelectionLimitCheck(MaximalCompanionSelection(configuration)), CompanionCountLoader(configuration),
                SupportedCompanionTypes(configuration), DefaultCompanionTypes(SupportedCompanionTypes(configuration)),
                IsCompanionSelectionAvailable(NotInTrackingStatesPredicate()),
                CompanionSelectionMapper(application.resources, GetFormattedPassesNames()), graph.main.sdkTrackingRepository,
            )
        },
        DeleteCompanionViewModel::class.java to Provider {
            DeleteCompanionViewModel(
                NotInTrackingStatesPredicate(), SelectionDeleter(companionRepository, selectionRepository),
                graph.main.sdkTrackingRepository,
            )
        },
    )

    override fun injectCompanionsActivity(activity: CompanionsActivity) {
    }

    override fun injectCompanionsListFragment(fragment: CompanionsListFragment) {
        // Set as a field, so the list fragment works on the same companion repository as the view
        // models above.
        fragment.companionRepository = companionRepository
    }

    override fun injectCompanionSelectionFragment(fragment: CompanionSelectionFragment) {
        // Uses the fragment's own context, whereas the view models' decorations use the
        // application.
        fragment.dividerItemDecoration = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
    }

    override fun injectPassActivity(activity: PassActivity) {
    }

    override fun injectNoPassFragment(fragment: NoPassFragment) {
    }

    override fun injectPassFragment(fragment: PassFragment) {
        // Built directly rather than through Hilt's factory, so a new view model and saver are
        // made each time the fragment is injected; the calendar holds the time of injection.
        fragment.passViewModel = PassViewModel(passRepository, PassSaver(passRepository, notifyCompanionPassesUpdated))
        fragment.calendar = Calendar.getInstance()
    }

    /** The VVV annual pass screen's view model works on the form the screen opens on. */
    override fun injectVVVAnnualPassFragment(fragment: VVVAnnualPassFragment) {
        // Reads the pass form from the fragment's navigation arguments at injection, so the
        // arguments must be set by then or requireArguments throws.
        val form = AnnualPassFragmentArgs.fromBundle(fragment.requireArguments()).passForm
        // Every create call returns a VvvViewModel whatever class is asked for; the unchecked cast
        // holds only while the fragment asks for that class.
        fragment.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                VvvViewModel(form, passRepository, PassSaver(passRepository, notifyCompanionPassesUpdated)) as T
        }
    }

    override fun injectCompanionDetails(fragment: CompanionDetailsFragment) {
    }

    override fun bind(view: AnonymousCompanionsBottomSheet) {
    }
}

/** The SwissPass link of the pass screens: the SwissPass screen's view model and the SwissPass sign-in. */
class SwissPassLink(private val application: Application, private val companions: CompanionsGraph) {
    /**
     * The SwissPass sign-in service cannot be had: its stand-in (stubs/) makes the login clients. The in-tree
     * client (ch.sbb.auth.SwissPassLoginFacade) builds but cannot sign in on the host: its hosts are fixed per
     * environment, nothing registers its browser launcher or hands the browser's redirect back, and the host
     * has no Android keystore for its tokens.
     */
    val signIn: ch.sbb.auth.LoginClientFactory = stubs.SwissPassSignInStub

    /**
     * Builds a new view model on each call. The one saver goes to both the view model and the
     * authenticator, so both save through the same object. Like the tariff provider, it needs the
     * saved state handle stored by Hilt's view model builder first.
     */
    fun viewModel(): ViewModel {
        val savePass = PassSaver(companions.passRepository, companions.notifyCompanionPassesUpdated)
        return com.zalririx.pass.ui.swissPass.SwissPassViewModel(
            DividerItemDecoration(application, DividerItemDecoration.VERTICAL), companions.tariffRepository, savePass,
            companions.passRepository, mapper.TariffUiMapper(), PassHolderDomainMapper(), mapper.SwissPassTravelCardMapper(),
            com.zalririx.pass.ui.swissPass.SwissPassErrorMessages(application.resources), app.passes.SwissPassAuthenticator(savePass),
            (application as ZalririxApplication).graph.savedStateHandle!!,
        )
    }
}
