package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import retrofit2.Response

/**
 * Turns a failed HTTP response into an error. A body that isn't the backend's error JSON keeps the
 * HTTP status, code -1 and the HTTP message.
 */
internal object ErrorMapper {
    private val json = Json { ignoreUnknownKeys = true }

    fun map(response: Response<*>): ErrorResponseImpl {
        val body = try {
            response.errorBody()?.string()?.let { json.decodeFromString(ErrorBodyRest.serializer(), it) }
        } catch (e: Exception) {
            null
        }
        return ErrorResponseImpl(
            status = response.code(),
            code = body?.code ?: -1,
            message = body?.message ?: response.message(),
            data = body?.data,
        )
    }

    @Serializable
    private class ErrorBodyRest(
        @SerialName("errorCode") val code: Int? = null,
        val message: String? = null,
        val data: JsonObject? = null,
    )
}

internal fun Response<*>.toErrorResponse(): ErrorResponseImpl = ErrorMapper.map(this)
