/*
 * Wraps one CreditItem as fixed LiveData values for a credit history row layout. Every value is
 * read once from the item at construction, so a changed item needs a new instance. The adapter
 * builds a new one on every bind. The actionable flag comes from isRedeemable, which uses the same
 * rules as the fragment's click routing.
 */
package app.credithistory

import accessibility.PriceAccessibilityFormatter
import androidx.lifecycle.MutableLiveData
import com.zalririx.common.domain.model.Money
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.sdk.api.domains.invoice.VoucherAddedCreditItem
import com.zalririx.common.sdk.domain.model.creditHistory.VoucherExpiredCreditItem
import com.zalririx.sdk.api.domains.Instant

class CreditItemViewModel(creditItem: CreditItem, priceAccessibilityFormatter: PriceAccessibilityFormatter){

    private val description: MutableLiveData<String> = MutableLiveData(creditItem.description)
    private val amount: MutableLiveData<Money> = MutableLiveData(Money(creditItem.amount))
    private val currency: MutableLiveData<String> = MutableLiveData(creditItem.currency)
    /**
     * The amount is divided by 10000 before formatting, so 25000 becomes 2.5, and the result is
     * kept as a plain String.
     */
    private val priceDescription: String = priceAccessibilityFormatter.format(creditItem.amount.toDouble() / 10000, creditItem.currency)
    private val timestamp: MutableLiveData<Instant> = MutableLiveData(creditItem.timestamp)
    private val type: MutableLiveData<CreditItem.CreditItemType> = MutableLiveData(creditItem.type)
    /**
     * This runs during construction and works because isRedeemable reads only its argument.
     */
    private val actionable : MutableLiveData<Boolean> = MutableLiveData(isRedeemable(creditItem))


    fun getAmount(): MutableLiveData<Money> = amount

    fun getCurrency(): MutableLiveData<String> = currency

    fun getDescription(): MutableLiveData<String> = description

    fun getPriceDescription(): String = priceDescription

    fun getTimestamp(): MutableLiveData<Instant> = timestamp

    fun getType(): MutableLiveData<CreditItem.CreditItemType> = type

    fun getActionable(): MutableLiveData<Boolean> = actionable

    /**
     * A voucher item counts as redeemable only with a non-null appliqInstanceId. An invoice
     * payment always counts, and UNKNOWN never does.
     */
    fun isRedeemable(creditItem: CreditItem): Boolean {
        return when (creditItem.type) {
            CreditItem.CreditItemType.VOUCHERADDED -> if ((creditItem as VoucherAddedCreditItem).appliqInstanceId !== null) true else false
            CreditItem.CreditItemType.VOUCHEREXPIRED -> if ((creditItem as VoucherExpiredCreditItem).appliqInstanceId !== null) true else false
            CreditItem.CreditItemType.INVOICEPAYMENT -> true
            CreditItem.CreditItemType.UNKNOWN -> false
        }
    }
}
