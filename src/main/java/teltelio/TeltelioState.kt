package teltelio

import payment.PaymentConfigurations

/**
 * Returns the configuration stored under the "teltelio" key; the result is nullable.
 */
fun PaymentConfigurations.teltelioState(): TeltelioComponentConfiguration? {
    return getConfiguration("teltelio")
}
