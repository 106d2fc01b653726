package app.config

/** What the transaction screens are configured with; the transactions show no more than their domain carries. */
class ConfigProvider(val showBillingAccountName: Boolean = true)
