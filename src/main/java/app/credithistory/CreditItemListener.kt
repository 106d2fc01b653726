package app.credithistory

import com.zalririx.androidkit.common.domain.creditHistory.CreditItem

/** Told when the user taps a credit item. */
interface CreditItemListener {
    fun onCreditItemClick(creditItem: CreditItem)
}
