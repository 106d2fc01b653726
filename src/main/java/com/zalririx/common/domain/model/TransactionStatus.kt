/*
 * A transaction's stage: draft, open or settled.
 */
package com.zalririx.common.domain.model

enum class TransactionStatus {
    DRAFT,
    OPEN,
    SETTLED,
}
