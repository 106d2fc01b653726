/*
 * Maps backend status strings to Transaction.Status; unlike the other mappers it has no fallback,
 * so null or an unknown value such as "closed" aborts the whole parse with JsonParseException.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.invoice.Transaction
import com.google.gson.JsonParseException

internal object TransactionStatusMapper : (String?) -> Transaction.Status {

  override fun invoke(check: String?): Transaction.Status =
      when (check) {
        "open" -> Transaction.Status.OPEN
        "draft" -> Transaction.Status.DRAFT
        "settled" -> Transaction.Status.SETTLED
        else -> throw JsonParseException("Unexpected 'status' for Transaction.Status")
      }
}
