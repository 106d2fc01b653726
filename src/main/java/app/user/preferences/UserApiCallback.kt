/*
 * Sends the result callback to onSuccess and the four failure callbacks to onError, which receives
 * the exception when there is one.
 */
package app.user.preferences

import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import java.io.IOException

interface UserApiCallback : DispatcherWithAuthedApiCall {

    fun onError(exception: Exception? = null)

    fun onResultReceived(result: Unit) = onSuccess()
    fun onErrorNoException() = onError()
    fun onException(exception: Exception) = onError(exception)
    fun onRequestFailed() = onError()
    fun onIoError(exception: IOException) = onError(exception)

    fun onSuccess()

}
