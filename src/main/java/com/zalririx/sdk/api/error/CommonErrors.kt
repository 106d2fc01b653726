package com.zalririx.sdk.api.error

import java.io.IOException

/*
 * The errors a call of the public API can end in. Each call has its own sealed set, so that a
 * `when` over it is exhaustive.
 */

sealed interface GetCommunitiesError
sealed interface GetCommunityError
sealed interface GetTariffError
sealed interface GetTariffsError
sealed interface GetAllRegionsConfigsError
sealed interface GetJourneyV3sError
sealed interface GetJourneyV3ByIdError
sealed interface GetTransactionsError
sealed interface GetTransactionByIdError

/** The failures any call can end in. */
sealed interface CommonErrors :
    GetCommunitiesError,
    GetCommunityError,
    GetTariffError,
    GetTariffsError,
    GetAllRegionsConfigsError,
    GetJourneyV3sError,
    GetJourneyV3ByIdError,
    GetTransactionsError,
    GetTransactionByIdError

data object AuthError : CommonErrors

data object ServerError : CommonErrors

data class NetworkError(val cause: IOException) : CommonErrors

data class UnknownError(val cause: Exception) : CommonErrors

/** The backend doesn't know what was asked for. */
data object NotFound :
    GetCommunitiesError,
    GetCommunityError,
    GetTariffError,
    GetAllRegionsConfigsError,
    GetJourneyV3ByIdError,
    GetTransactionByIdError
