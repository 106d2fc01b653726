package com.zalririx.sdk.internal.domains.invoice

/** The internal code's name for [com.zalririx.sdk.api.domains.invoice.InvoiceTransactionRest]. */
typealias InvoiceTransactionRest = com.zalririx.sdk.api.domains.invoice.InvoiceTransactionRest
