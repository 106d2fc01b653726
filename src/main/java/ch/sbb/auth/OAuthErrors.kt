/*
 * Turns failures of OAuth requests into numeric error codes. exceptionToErrorCode handles thrown
 * exceptions. responseToErrorCode handles HTTP status codes and passes 400 and 401 responses to
 * parseErrorBody, which reads the body's "error" field and maps known OAuth error names to codes.
 * Whenever parseErrorBody cannot find a code, it falls back to 20007 for a 400 and 30002
 * otherwise. Reading the body consumes it, so a response can be parsed only once.
 */
package ch.sbb.auth

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import okhttp3.Response
import org.slf4j.LoggerFactory

/**
 * Maps exceptions, HTTP responses and OAuth error bodies to numeric error codes.
 */
internal abstract class OAuthErrors {

    companion object OAuthErrorMapper {
        /**
         * Network I/O failures give 20009, the same code as a 503. Gson parse failures give 20008,
         * and any other exception gives 20000.
         */
        fun exceptionToErrorCode(exception: Exception): Int {
            return if (exception is IOException) {
                20009
            } else if ((exception is JsonParseException) || (exception is JsonSyntaxException)) {
                return 20008
            } else {
                return 20000
            }
        }


        fun responseToErrorCode(response: Response): Int {
            // Example: 502 is not listed, but "502" starts with "5", so it gives 20010; a 404
            // gives 20000.
            return when (val statusCode = response.code) {
                400, 401 -> {
                    val errorCode = parseErrorBody(response)
                    // Example: a 400 with {"error":"invalid_grant"} parses to 30003 and is
                    // rewritten to 30002, while a 401 with the same body keeps 30003.
                    if (statusCode == 400 && errorCode == 30003) {
                        // invalid_grant on a 400 is reported with the same code as a 402
                        return 30002
                    }
                    return errorCode
                }
                402 -> {
                    30002
                }

                403 -> {
                    30013
                }
                503 -> {
                    20009
                }
                else -> {
                    if (statusCode.toString().startsWith("5")) {
                        20010
                    } else {
                        20000
                    }
                }
            }
        }

        fun parseErrorBody(response: Response): Int {
            // A null body skips parsing and goes straight to the status fallback.
            response.body?.let {
                try {
                    // The body is read as a flat map of strings; string() reads the whole body and
                    // closes it.
                    val responseJson: HashMap<String, String>? =
                        gson.fromJson(checkNotNull(response.body).string(), object : TypeToken<HashMap<String, String>>() {}.type)
                    if (responseJson?.containsKey("error") == true) {
                        responseJson["error"]?.let {
                            // An unknown error name gets the same fallback as a missing field,
                            // e.g. {"error":"slow_down"} on a 401 gives 30002.
                            return when (it) {
                                "invalid_request" -> 30004
                                "invalid_client" -> 30011
                                "invalid_grant" -> 30003
                                "unauthorized_client" -> 30005
                                "access_denied" -> 30006
                                "unsupported_response_type" -> 30007
                                "invalid_scope" -> 30008
                                "server_error" -> 30009
                                "temporarily_unavailable" -> 30010
                                "unsupported_grant_type" -> 30012
                                "interaction_required" -> 40000
                                "login_required" -> 40001
                                "account_selection_required" -> 40002
                                "consent_required" -> 40003
                                "invalid_request_uri" -> 40004
                                "invalid_request_object" -> 40005
                                "request_not_supported" -> 40006
                                "request_uri_not_supported" -> 40007
                                "registration_not_supported" -> 40008
                                else -> if (response.code == 400) 20007 else 30002
                            }
                        }
                    }

                    // Reached when the JSON is valid but has no "error" key.
                    return if (response.code == 400) 20007 else 30002
                } catch (e: JsonSyntaxException) {
                    // Syntax and read failures are only logged and then fall through to the status
                    // fallback, so the caller still gets a code.
                    logger.error("response json conversion failed: ", e)
                } catch (e: IOException) {
                    //This just says we could not read the error body.
                    logger.error("response json conversion failed: ", e)
                }
            }
            return if (response.code == 400) 20007 else 30002
        }

        /**
         * One Gson instance is shared by every parse call.
         */
        private val gson: Gson = Gson()
        private val logger = LoggerFactory.getLogger(OAuthErrors::class.java)
    }
}
