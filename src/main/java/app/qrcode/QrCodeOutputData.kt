/*
 * Holds a QR code's validity, payment method type, data, and an optional image URL and message
 * resource.
 */
package app.qrcode

import app.phone.PhoneNumberInput

data class QrCodeOutputData(
    val isValid: Boolean,
    val paymentMethodType: String?,
    val qrCodeData: String?,
    val qrImageUrl: String? = null,
    val messageTextResource: Int? = null,
) : PhoneNumberInput {}
