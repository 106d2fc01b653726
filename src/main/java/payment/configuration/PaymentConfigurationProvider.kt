package payment.configuration

import com.adyen.checkout.core.Environment

/**
 * The Adyen environment and client key the app's checkouts use: the test environment in debug builds; the key is a
 * setting (zalririx.adyenClientKey), none by default.
 */
class PaymentConfigurationProvider(private val isDebugMode: Boolean) {
    fun providePaymentEnvironment(): Environment = if (isDebugMode) Environment.TEST else Environment.EUROPE

    fun provideClientKey(): String = System.getProperty("zalririx.adyenClientKey", "")
}
