package ch.datatrans.payment.paymentmethods

/**
 * Parameters for the shipping address collection of a payment method.
 *
 *  @property allowedCountryCodes the country codes allowed for the shipping address. Empty by default.
 *  @property isPhoneNumberRequired Set to `true` if you need the phone number of the user for the shipping address
 *
 * Instances are created with the [Builder] class.
 */
class ShippingAddressParameters private constructor(
    internal val allowedCountryCodes: List<String>,
    internal val isPhoneNumberRequired: Boolean
) {

    /**
     * Shipping address parameters builder
     */
    class Builder {

        private var allowedCountryCodes: List<String> = emptyList()
        private var phoneNumberRequired: Boolean = false

        fun allowedCountryCodes(countryCodes: List<String>) = apply { this.allowedCountryCodes = countryCodes }
        fun returnPhoneNumber() = apply { this.phoneNumberRequired = true }
        fun build() = ShippingAddressParameters(
            allowedCountryCodes,
            phoneNumberRequired
        )
    }
}
