/*
 * Handles the user-details HTTP response. Failures first go to the shared ErrorResponseHandler,
 * and only unhandled errors are mapped here to not-found or unknown. A success is delivered to the
 * dispatcher first. Its client options then set the mock-location flags and the position monitor
 * options on the cached PositionVerifier. Any additional community IDs go to each interceptor.
 */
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
        // dispatchErrorResponse returns true when it has already notified the dispatcher.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: UserDetailsImpl) {
        dispatcher.onResult(response)
        val verifier = target.userCache
        // With no user cache, the options are not applied, but community IDs are still forwarded.
        if (verifier != null) {
            // A null option set counts as empty, which sets both mock flags to false.
            val clientOptions: Set<UserClientOption> = response.clientOptions() ?: emptySet()
            val optionsHandler = verifier as PositionVerifier
            val settings = optionsHandler.locationVerifier

            // mockLocations takes precedence: if both it and mixedLocations are present, the
            // result is allowed true and only true.
            if (clientOptions.contains(UserClientOption.of("mockLocations"))) {
                settings.mockLocationAllowed = true
                settings.mockLocationOnly = true
            } else if (clientOptions.contains(UserClientOption.of("mixedLocations"))) {
                settings.mockLocationAllowed = true
                settings.mockLocationOnly = false
            } else {
                settings.mockLocationAllowed = false
                settings.mockLocationOnly = false
            }
            // Without testLocations the current position provider is left as it is; the monitor
            // only switches when the provider actually changes.
            if (clientOptions.contains(UserClientOption.of("testLocations"))) {
                optionsHandler.positionMonitor.switchProvider(ProviderType.Fake)
            }
            // These two flags are only ever set to true here, so an option missing from a later
            // response leaves the earlier value in place.
            if (clientOptions.contains(UserClientOption.of("sendAllLocations"))) {
                optionsHandler.positionMonitor.deliverAllPositions.set(true)
            }
            if (clientOptions.contains(UserClientOption.of("useLocationElapsedTime"))) {
                optionsHandler.positionMonitor.useLocationElapsedTime.set(true)
            }
        }

        val ids = response.additionalCommunityIds
        if (ids != null) {
            // A null interceptor list means nothing is forwarded.
            target.interceptors?.forEach { consumer ->
                consumer.accept(ids)
            }
        }
    }
}
