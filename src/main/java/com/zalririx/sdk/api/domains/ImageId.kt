package com.zalririx.sdk.api.domains

/** The id of an image stored by the backend, such as the photo on a VVV card. */
data class ImageId(val value: String) {
    fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): ImageId = ImageId(value)
    }
}
