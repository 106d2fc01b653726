/*
 * Checks two rules of the credit history screen without any backend. CreditHistoryAdapter counts a
 * loading row besides its items, depending on the last LoadState set. CreditItemViewModel marks an
 * item actionable by its kind and contents.
 */
package app.credithistory

import accessibility.PriceAccessibilityFormatter
import app.errors.GenericApiErrorDisplay
import app.paging.LoadState
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem.CreditItemType
import com.zalririx.androidkit.common.domain.creditHistory.InvoicePaymentCreditItem
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.invoice.VoucherAddedCreditItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The credit list's rules: its loading row, and which items lead somewhere. */
@RunWith(RobolectricTestRunner::class)
class CreditHistoryRulesTest {
    private val formatter = PriceAccessibilityFormatter()
    /**
     * A fixed instant keeps every built item the same on each run; it fills both date fields of
     * the items.
     */
    private val now = Instant.ofEpochMilli(1_700_000_000_000)

    /**
     * Builds a voucher credit of 500 in CHF in which only the first argument, passed as
     * appliqInstanceId, varies between calls.
     */
    private fun voucher(appliqInstanceId: String?) = VoucherAddedCreditItem(
        appliqInstanceId, "campaign-1", "voucher-1", 500, now, "CHF", "Welcome credit", "item-1", now, CreditItemType.VOUCHERADDED, "user-1",
    )

    @Test
    fun `the list keeps a loading row until its load succeeds, and again once a load fails`() {
        // The empty adapter with no load state set counts one row, the loading row. Loaded drops
        // the count to zero, and an Error brings one row back.
        val adapter = CreditHistoryAdapter(formatter) {}
        assertEquals(1, adapter.itemCount)
        adapter.setLoadState(LoadState.Loaded)
        assertEquals(0, adapter.itemCount)
        adapter.setLoadState(LoadState.Error(GenericApiErrorDisplay()))
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun `a voucher leads to its promotion only with one, an invoice payment always to its transaction`() {
        // getActionable's value is already set once the view model is built, so it is read at
        // once, and the !! fails if it is not. A null appliqInstanceId gives false; any id gives
        // true.
        assertFalse(CreditItemViewModel(voucher(null), formatter).getActionable().value!!)
        assertTrue(CreditItemViewModel(voucher("promo-1"), formatter).getActionable().value!!)
        val payment = InvoicePaymentCreditItem("tx-1", -300, now, "CHF", "Invoice", "item-2", now, CreditItemType.INVOICEPAYMENT, "user-1")
        assertTrue(CreditItemViewModel(payment, formatter).getActionable().value!!)
    }
}
