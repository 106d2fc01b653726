package app.credit.paging

/** One row of the credit history as the paged source hands it on: the credit item the backend sent. */
typealias CreditHistoryItemPM = com.zalririx.androidkit.common.domain.creditHistory.CreditItem
