/*
 * A closed set of navigation targets for credit history: an invoice transaction's details or a
 * promotion's details. Each target builds its route payload once, when it is constructed.
 */
package app.credithistory

import app.history.NavigationDirections
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.navigation.Navigation
import com.zalririx.common.navigation.Route

internal sealed class CreditNavigationTarget : Navigation() {
    class InvoiceNavigationTarget(invoiceTransactionId: TransactionId) : CreditNavigationTarget() {
        override val payload = Route.Payload(
            NavigationDirections.toTransactionDetails(invoiceTransactionId.value)
        )
    }
    /**
     * The first argument of toPromotionDetailsFromHistory is always null here.
     */
    class PromotionNavigationTarget(promotionId: String) : CreditNavigationTarget() {
        override val payload = Route.Payload(
            NavigationDirections.toPromotionDetailsFromHistory(null, promotionId)
        )
    }
}
