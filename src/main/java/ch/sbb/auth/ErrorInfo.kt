package ch.sbb.auth

import android.net.Uri

/**
 * The defaults describe no error: code 0 and empty messages.
 */
class ErrorInfo(
        override val errorCode: Int = 0,
        private val message: String? = "",
        private val userErrorMessage: String = "",
        private val uri: Uri? = null
) : ApiResponse {
    override fun getMessage(): String? {
        return message
    }

    override fun getUserErrorMessage(): String {
        return userErrorMessage
    }
}
