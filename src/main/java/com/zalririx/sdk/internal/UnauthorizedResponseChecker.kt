package com.zalririx.sdk.internal

import java.nio.charset.Charset
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response

/**
 * Returns true only when the body is the backend's error carrying the one code below. A
 * missing body, a non-JSON body or any other code gives false.
 */
internal object UnauthorizedResponseChecker {
  fun isUnauthorizedResponse(response: Response): Boolean {
    try {
      response.body?.also { body ->
        body.source().run {
          request(Long.MAX_VALUE) // Buffer the entire body.
          // Reading from a copy leaves the source buffer intact, so the response body can still be
          // consumed afterwards.
          val bufferCopy = buffer.clone()
          val contentString = bufferCopy.readString(Charset.forName("UTF-8"))

          // The backend's error body carries its code as errorCode.
          val errorCode: Int? = ApiSerializersModule.json.parseToJsonElement(contentString)
            .jsonObject["errorCode"]?.jsonPrimitive?.intOrNull

          errorCode?.let { code ->
            // Only this backend error code marks the response as unauthorized.
            return code == 67207172
          }
        }
      }
    } catch (e: Exception) {
      // Any decoding failure lands here and is logged, and the method then returns false.
      DebugLog.debug("UnauthorizedResponseHandler", "Exception while handling unauthorized response: ${e.localizedMessage}")
      DebugLog.logException(e)
    }
    return false
  }
}
