/*
 * Routes a CommonErrors value to the matching callback on a DispatcherWithAuthedApiCall.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

internal fun dispatchCommonError(
  commonError: CommonErrors,
  dispatcher: DispatcherWithAuthedApiCall,
) = when (commonError) {
  // AuthError and ServerError match as single objects by equality, while UnknownError and
  // NetworkError are type-checked and pass on their cause. The when has no else, so it compiles
  // only while these four cases cover CommonErrors.
  AuthError -> dispatcher.onAuthError()
  ServerError -> dispatcher.onServerError()
  is UnknownError -> dispatcher.onUnknownError(commonError.cause)
  is NetworkError -> dispatcher.onNetworkError(commonError.cause)
}
