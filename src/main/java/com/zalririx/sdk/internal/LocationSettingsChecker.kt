/*
 * Checks whether a location request can be served and returns either the LocationSettingsResponse
 * or a PositionException. It first confirms the SDK's location permissions, then asks the Play
 * services SettingsClient, which is created on the first checkSettings call and reused afterwards.
 * Failures from the settings task are mapped to PositionProviderStatus values, so callers can tell
 * a resolvable settings problem from an unavailable or unknown one.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.tasks.await

/**
 * This class provides functionality to check whether the location settings and all location permissions required by the SDK
 * are available or not.
 */
internal class LocationSettingsChecker(
    private val locationPermissionChecker: LocationPermissionChecker,
    private val context: Context,
) {

    private var settingsClient: SettingsClient? = null

    /**
     * A successful check passes its response through unchanged. A failure is turned into a
     * PositionException with a status.
     */
    private suspend fun SettingsClient.apiCheckLocationSettings(settingsRequest: LocationSettingsRequest) =
        arrow.core.Either.catch { checkLocationSettings(settingsRequest).await() }.let { result ->
            when (result) {
                is arrow.core.Either.Right -> arrow.core.Either.Right(result.value)
                is arrow.core.Either.Left -> {
                    val exception = result.value as Exception
                    // A ResolvableApiException carries a resolution the caller can start, so it
                    // maps to RESOLUTION_REQUIRED with a null message whatever its status code.
                    val error = if (exception is ResolvableApiException) {
                        PositionException(
                            detailMessage = null,
                            cause = exception,
                            status = PositionProviderStatus.RESOLUTION_REQUIRED
                        )
                    } else {
                        // The status code is read only from an ApiException; any other exception
                        // type gives null here.
                        val statusCode = (exception as? ApiException)?.statusCode
                        // Only the two settings-specific codes get a status. For example,
                        // SETTINGS_CHANGE_UNAVAILABLE maps to that status, while any other code or
                        // a missing one leaves the status null.
                        val status = when (statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> PositionProviderStatus.RESOLUTION_REQUIRED
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE
                            else -> null
                        }

                        // The message is the readable name of the status code from
                        // CommonStatusCodes, or the fixed text No status code when no ApiException
                        // code was found.
                        PositionException(
                            detailMessage = statusCode?.let { CommonStatusCodes.getStatusCodeString(it) } ?: "No status code",
                            cause = exception,
                            status = status
                        )
                    }
                    arrow.core.Either.Left(error)
                }
            }
        }

    @Suppress("unused")
    suspend fun checkSettings(locationRequest: LocationRequest): arrow.core.Either<PositionException, LocationSettingsResponse> {
        // Lazy creation from the held context; later calls reuse the same client.
        if (settingsClient == null) {
            settingsClient = LocationServices.getSettingsClient(context)
        }

        // Permissions are checked before any request is built, so a missing permission returns
        // NO_PERMISSION without contacting the settings API.
        if (!locationPermissionChecker.hasAllLocationPermissions()) {
            val cause = "Missing location permissions"
            return arrow.core.Either.Left(
                PositionException(
                    detailMessage = cause,
                    cause = null,
                    status = PositionProviderStatus.NO_PERMISSION
                )
            )
        }

        // The settings request covers only the single location request passed in.
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        // If the client is null at this point, the result is a Left with a null status and a fixed
        // message.
        return settingsClient?.apiCheckLocationSettings(settingsRequest) ?: run {
            val error = PositionException(detailMessage = "settingsClient is null", cause = null, status = null)
            arrow.core.Either.Left(error)
        }
    }
}
