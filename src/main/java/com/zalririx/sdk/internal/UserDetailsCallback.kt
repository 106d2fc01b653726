package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class UserDetailsCallback(
    private val dispatcher: User.GetUserDetailsDispatcher,
    private val target: UserServiceImpl,
) : HttpCallback<UserDetailsImpl>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Shared error handling runs first; the kind-specific branches only run when it reports
        // not handled.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: UserDetailsImpl) {
        // The caller receives the result before any cached settings or position behaviour change.
        dispatcher.onResult(response)
        val verifier = target.userCache
        // Without a user cache, client options are ignored, but community ids are still forwarded
        // below.
        if (verifier != null) {
            val clientOptions: Set<UserClientOption> = response.clientOptions() ?: emptySet()
            val optionsHandler = verifier as UserClientOptionsHandler

            // mockLocations wins over mixedLocations; with neither option, both fake location
            // flags are switched off.
            if (clientOptions.contains(UserClientOption.of("mockLocations"))) {
                val settings = optionsHandler.fakeLocationSettings
                settings.fakeLocationsEnabled = true
                settings.fakeLocationsMockCheckEnabled = true
            } else if (clientOptions.contains(UserClientOption.of("mixedLocations"))) {
                val settings = optionsHandler.fakeLocationSettings
                settings.fakeLocationsEnabled = true
                settings.fakeLocationsMockCheckEnabled = false
            } else {
                val settings = optionsHandler.fakeLocationSettings
                settings.fakeLocationsEnabled = false
                settings.fakeLocationsMockCheckEnabled = false
            }
            // Without testLocations the current position provider is left as it is.
            if (clientOptions.contains(UserClientOption.of("testLocations"))) {
                val strategy = ProviderStrategy.FAKE
                val positionManager = optionsHandler.positionManager as PositionManagerImpl
                // Only switch the position provider when the strategy actually changes
                if (positionManager.providerStrategy != strategy) {
                    val stuckHandler = positionManager.positionStuckHandler
                    positionManager.positionProvider = when (strategy) {
                        ProviderStrategy.MIXED -> MixedPositionProvider(
                            stuckHandler.stuckCallback,
                            stuckHandler.positionStuckDetector,
                            stuckHandler.serverClock,
                            stuckHandler.sdkScope,
                        )
                        else -> FakePositionProvider()
                    }
                    positionManager.updateProviderType(strategy.providerType)
                    positionManager.providerStrategy = strategy
                }
            }
            // These two flags are only ever set to true here; a later response lacking the option
            // does not clear them.
            if (clientOptions.contains(UserClientOption.of("sendAllLocations"))) {
                (optionsHandler.positionManager as PositionManagerImpl).deliverAllPositions.set(true)
            }
            if (clientOptions.contains(UserClientOption.of("useLocationElapsedTime"))) {
                (optionsHandler.positionManager as PositionManagerImpl).useLocationElapsedTime.set(true)
            }
        }

        // Null ids skip the interceptors entirely; an empty list is still passed to each one.
        val ids = response.additionalCommunityIds
        if (ids != null) {
            target.interceptors?.forEach { consumer ->
                consumer.accept(ids)
            }
        }
    }
}
