/*
 * Builds the objects behind sign-in, email and phone verification, country lists and community
 * selection, reaching AppGraph's shared pieces through the Application on each use. The code
 * senders, the phone verification repository and the login stage store are lazy, so every view
 * model that takes one shares the same instance. Community selection works in two steps. First the
 * activity hands itself in through injectActivity, and later the selector's view model reads that
 * activity's start extras as its saved state. So the activity must be injected before its view
 * model is asked for.
 */
package com.zalririx.android.di

import analytics.AnalyticsEventTracker
import android.app.Application
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.auth.otp.OneTimePasswordSender
import app.authentication.EmailOtpSender
import app.authentication.GoogleIdTokenParser
import app.authentication.GoogleSignInRepositoryImpl
import app.authentication.PhoneNumberVerificationRepository
import app.config.GoogleClientConfig
import app.config4.ProductionEnvironmentConfig
import app.login.google.GoogleLoginViewModel
import app.login.notificationphonenumber.NotificationPhoneNumberPinVerificationViewModel
import app.login.notificationphonenumber.NotificationPhoneNumberViewModel
import app.communities.selector.CommunitySelectionInjector
import app.countrylist.di.CountryCodeSelectionComponent
import app.communities.selector.CommunitySelectorViewModel
import app.countrylist.di.CountryListViewModel
import app.lab.AppNameProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import app.login.LoginActivityCallback
import app.login.LoginActivityInjector
import app.login.LoginStageRepository
import app.login.LoginViewModel
import app.login.pin.EmailPinVerificationViewModel
import app.repository.CommunitiesModuleRepository
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.login.experiment.ExperimentActivationFragment
import com.zalririx.androidkit.login.experiment.ExperimentActivationInjector
import com.zalririx.androidkit.login.experiment.ExperimentActivationViewModel
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.androidkit.login.ui.countrylist.CountryCodeSelectionFragment
import com.zalririx.androidkit.login.ui.phonenumber.PhoneNumberViewModel
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberViewModel
import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.login.ui.email.EmailConnectionActivity
import com.zalririx.login.ui.email.EmailPinVerificationFragment
import com.zalririx.login.ui.email.EmailVerificationFragment
import com.zalririx.login.ui.limitedseatsexplanation.SolraLinSignUpExplanationFragment
import com.zalririx.login.data.remote.PhoneNumberVerificationApiClient
import emailverification.EmailVerificationViewModel
import logininjection.EmailConnectionComponent
import logininjection.EmailPinVerificationComponent
import logininjection.EmailVerificationComponent
import country.CountryListProvider
import country.DefaultCountryFinder
import country.PhoneNumberCountryResolver
import formatting.PhoneNumberFormatter
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Provider
import loginkit.LoginBuildConfigProvider
import network.error.NetworkErrorMapper
import oidc.OidcErrorMapper
import otp.OneTimePasswordRequester
import permissions.ActivityRecognitionChecker
import permissions.BluetoothScanPermissionChecker
import permissions.LocationPermissionChecker2
import permissions.NotificationsPermissionChecker
import permissions.PermissionChecker
import permissions.PermissionRequester
import repository.UserDetailsRepository
import solralin.SolraLinExplanationListener
import usecase.UnauthenticatedLoginStage
import usecases.GetOrderedCommunitiesUseCase
import validation.PhoneNumberValidator

/** The injector interfaces of login, account creation, community and region screens; [AppGraph] hands them on to [LoginGraph]. */
interface LoginInjectors : CommunitySelectionInjector, LoginActivityCallback, CountryCodeSelectionComponent,
    EmailConnectionComponent, EmailVerificationComponent, EmailPinVerificationComponent, ExperimentActivationInjector,
    SolraLinExplanationListener

/** The part of the object graph for login, account creation, community and region screens. */
class LoginGraph(private val application: Application) : LoginInjectors {
    /**
     * Read anew through the Application's cast on each use, so nothing here touches AppGraph while
     * this graph is being constructed.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /**
     * A getter into MainGraph, so this graph and MainGraph share one JourneyStore.
     */
    private val journeyStore: JourneyStore get() = graph.main.journeyStore

    /**
     * Also a getter into MainGraph, so the view models here and MainActivity's start-up work use
     * one UserDetailsRepository.
     */
    private val userDetailsRepository: UserDetailsRepository get() = graph.main.userDetailsRepository

    /** The stage the login has reached, kept in the app's key-value store. */
    private val loginStages by lazy { LoginStageRepository(graph.keyValueStore, graph.dispatcherProvider) }

    /** Sends the SMS one-time password and signs in with the code; it keeps the template between the two. */
    private val otpStore by lazy {
        // One sender serves both PhoneNumberViewModel, through its OneTimePasswordRequester, and
        // PinNumberViewModel. So what it keeps after sending on the phone number screen is still
        // there for sign-in on the pin screen.
        OneTimePasswordSender(
            graph.backend.create(AuthenticationApiClient::class.java), journeyStore, OidcErrorMapper(),
            graph.dispatcherProvider, NetworkErrorMapper(Gson()), Locale.getDefault(),
        )
    }

    /** The login screen asks it whether the activity permission is granted before it shows the permissions screen. */
    @Suppress("EXPOSED_PARAMETER_TYPE") // the screen is internal to the app, as the graph is
    override fun onLoginActivity(loginActivity: LoginActivity) {
        // Each call builds a fresh checker and requester from the same parts as MiscGraph's
        // permissionRequester, rather than reusing that one.
        val checker = PermissionChecker(application)
        // Handed to the activity recognition, notifications and Bluetooth scan checkers; the
        // location checker gets no SDK level.
        val sdk = Build.VERSION.SDK_INT
        // The requester, which also holds the app's key-value store, is injected as the login
        // activity's presenter.
        LoginActivityInjector.injectPresenter(
            loginActivity,
            PermissionRequester(
                LocationPermissionChecker2(checker), ActivityRecognitionChecker(checker, sdk),
                NotificationsPermissionChecker(checker, sdk), BluetoothScanPermissionChecker(checker, sdk),
                checker, graph.keyValueStore,
            ),
        )
    }

    /** The country list takes its view model from the graph's map; it has no fields to set. */
    override fun injectCountryCodeSelection(countryCodeSelectionFragment: CountryCodeSelectionFragment) = Unit

    /** The community selection screen last injected: its start extras are its view model's saved state. */
    private var communitySelection = WeakReference<CommunitySelectionActivity>(null)

    /**
     * Only a weak reference is kept, so the graph does not keep a finished activity alive. Each
     * injection replaces the previous screen.
     */
    override fun injectActivity(activity: CommunitySelectionActivity) {
        communitySelection = WeakReference(activity)
    }

    /**
     * A getter, but libphonenumber's getInstance returns its single shared instance, so every
     * country and validation helper here works on the same metadata.
     */
    private val phoneNumberUtil: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /** Sends the email one-time password and signs in with the code or a Google ID token. */
    private val emailOtpSender by lazy {
        // One instance serves the Google login, email verification and email pin view models. Its
        // API client is the login module's AuthenticationApiClient, a different interface from the
        // SDK repositories' one that otpStore uses.
        EmailOtpSender(
            journeyStore, graph.sdkHolder, graph.backend.create(com.zalririx.login.data.remote.AuthenticationApiClient::class.java),
            graph.dispatcherProvider, NetworkErrorMapper(Gson()), Locale.getDefault(),
        )
    }

    /** Sends the SMS code to the notification phone number and sets the number with it. */
    private val phoneNumberVerification by lazy {
        // One instance serves both the notification phone number screen and its pin screen.
        PhoneNumberVerificationRepository(
            graph.sdkHolder, graph.backend.create(PhoneNumberVerificationApiClient::class.java), graph.dispatcherProvider,
            NetworkErrorMapper(Gson()),
        )
    }

    /** The activation screen's view model comes from the graph's map, kept by the fragment's view model store. */
    override fun injectExperimentActivationFragment(fragment: ExperimentActivationFragment) {
        // Reading a detached fragment's view model store throws, so the fragment must be attached
        // here. A second call for the same fragment returns the view model already held in its
        // store.
        fragment.experimentActivationViewModel = ViewModelProvider(fragment)[ExperimentActivationViewModel::class.java]
    }

    // The email screens take their view models from the graph's map; they have no fields to set.
    override fun injectEmailConnectionActivity(instance: EmailConnectionActivity) = Unit

    override fun injectEmailVerificationFragment(instance: EmailVerificationFragment) = Unit

    override fun injectEmailPinVerificationFragment(instance: EmailPinVerificationFragment) = Unit

    /** The limited seats explanation has no fields to set. */
    override fun onExplanationShown(fragment: SolraLinSignUpExplanationFragment) = Unit

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        LoginViewModel::class.java to Provider {
            // Gets loginStages, the same instance PhoneNumberViewModel uses. Its
            // UnauthenticatedLoginStage is built on the lab experiment repository and an
            // AppNameProvider that always gets ProductionEnvironmentConfig.
            LoginViewModel(
                graph.dispatcherProvider, graph.communitiesRepository, loginStages, ValidTripFlowProvider(journeyStore),
                UnauthenticatedLoginStage(graph.misc.labExperimentRepository, AppNameProvider(ProductionEnvironmentConfig())),
                userDetailsRepository, LoginBuildConfigProvider(),
            )
        },
        PhoneNumberViewModel::class.java to Provider {
            // Every phone helper shares the one PhoneNumberUtil. The resolver and default country
            // finder take Locale.getDefault() when the view model is built, so country lookups
            // follow the device locale of that moment.
            PhoneNumberViewModel(
                AnalyticsEventTracker(), PhoneNumberCountryResolver(phoneNumberUtil, Locale.getDefault()),
                DefaultCountryFinder(CountryListProvider(phoneNumberUtil), Locale.getDefault()), PhoneNumberValidator(phoneNumberUtil),
                OneTimePasswordRequester(otpStore, graph.sdkHolder), graph.dispatcherProvider, PhoneNumberFormatter(phoneNumberUtil),
                loginStages,
            )
        },
        ExperimentActivationViewModel::class.java to Provider { ExperimentActivationViewModel(graph.misc.labExperimentRepository) },
        PinNumberViewModel::class.java to Provider { PinNumberViewModel(otpStore, graph.dispatcherProvider) },
        GoogleLoginViewModel::class.java to Provider {
            // The Google sign-in repository gets the client config and the Application.
            // CommunitiesModuleRepository is new per call and wraps the shared communities and
            // user details repositories.
            GoogleLoginViewModel(
                GoogleSignInRepositoryImpl(GoogleIdTokenParser(), GoogleClientConfig(), application, graph.dispatcherProvider),
                emailOtpSender, userDetailsRepository, CommunitiesModuleRepository(graph.communitiesRepository, userDetailsRepository),
                graph.communitiesRepository, graph.keyValueStore,
            )
        },
        EmailVerificationViewModel::class.java to Provider {
            // graph.savedStateHandle!! throws when the view model is built if AppGraph holds no
            // handle at that point. The email pin and notification phone pin Providers below
            // follow the same rule.
            EmailVerificationViewModel(emailOtpSender, graph.loginMethodsRepository, graph.savedStateHandle!!)
        },
        EmailPinVerificationViewModel::class.java to Provider {
            // Shares emailOtpSender with the email verification screen, beside an OidcErrorMapper
            // of its own.
            EmailPinVerificationViewModel(
                emailOtpSender, graph.loginMethodsRepository, OidcErrorMapper(), userDetailsRepository,
                CommunitiesModuleRepository(graph.communitiesRepository, userDetailsRepository), graph.communitiesRepository,
                graph.keyValueStore, graph.savedStateHandle!!,
            )
        },
        NotificationPhoneNumberViewModel::class.java to Provider {
            // Builds its own country finder, validator and resolver around the shared
            // PhoneNumberUtil, but no formatter, unlike PhoneNumberViewModel.
            NotificationPhoneNumberViewModel(
                phoneNumberVerification, DefaultCountryFinder(CountryListProvider(phoneNumberUtil), Locale.getDefault()),
                PhoneNumberValidator(phoneNumberUtil), PhoneNumberCountryResolver(phoneNumberUtil, Locale.getDefault()),
            )
        },
        NotificationPhoneNumberPinVerificationViewModel::class.java to Provider {
            // Shares phoneNumberVerification with the screen before it.
            NotificationPhoneNumberPinVerificationViewModel(phoneNumberVerification, graph.savedStateHandle!!)
        },
        CountryListViewModel::class.java to Provider { CountryListViewModel(CountryListProvider(phoneNumberUtil)) },
        CommunitySelectorViewModel::class.java to Provider {
            // requireNotNull throws IllegalArgumentException when no CommunitySelectionActivity
            // was injected or the last one was collected, so this view model can only be built
            // while that activity lives.
            val activity = requireNotNull(communitySelection.get())
            // Null when the activity was started without extras.
            val extras = activity.intent.extras
            // The extras become the handle's initial values key by key: a bundle holding "a" to 1
            // gives a handle where get("a") is 1. No extras give an empty handle through
            // orEmpty(). The divider takes the activity as its context.
            CommunitySelectorViewModel(
                graph.communitiesRepository, graph.main.sdkTrackingRepository, GetOrderedCommunitiesUseCase(),
                DividerItemDecoration(activity, DividerItemDecoration.VERTICAL), userDetailsRepository, AnalyticsEventTracker(),
                Locale.getDefault(), SavedStateHandle(extras?.keySet()?.associateWith { extras.get(it) }.orEmpty()),
            )
        },
    )
}
