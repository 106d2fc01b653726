package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import java.nio.charset.Charset
import kotlinx.serialization.decodeFromString
import okhttp3.Response

/**
 * Returns true only when the body decodes to an ErrorResponseImpl carrying the one code below. A
 * missing body, a non-JSON body or any other code gives false.
 */
object UnauthorizedResponseChecker {
  fun isUnauthorizedResponse(response: Response): Boolean {
    try {
      response.body?.also { body ->
        body.source().run {
          request(Long.MAX_VALUE) // Buffer the entire body.
          // Reading from a copy leaves the source buffer intact, so the response body can still be
          // consumed afterwards.
          val bufferCopy = buffer.clone()
          val contentString = bufferCopy.readString(Charset.forName("UTF-8"))

          val backendResponseException: ErrorResponseImpl? = contentString?.let {
            alorJson.decodeFromString<ErrorResponseImpl?>(contentString)
          }

          backendResponseException?.let { error ->
            // Only this backend error code marks the response as unauthorized.
            return error.code == 67207172
          }
        }
      }
    } catch (e: Exception) {
      // Any decoding failure lands here and is logged, and the method then returns false.
      debug("UnauthorizedResponseHandler", "Exception while handling unauthorized response: ${e.localizedMessage}")
      e.logException()
    }
    return false
  }
}
