/*
 * Carries an ApiResponse error code, description, user message and optional URI.
 */
package ch.sbb.auth

import android.net.Uri

class ErrorInfo(
        override val errorCode: Int = 0,
        override val errorDescription: String? = "",
        override val userErrorMessage: String = "",
        val uri: Uri? = null
) : ApiResponse
