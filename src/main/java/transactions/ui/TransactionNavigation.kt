/*
 * Navigation events for transaction screens; TransactionDetailsNavigation opens a transaction's
 * details by routing its id's string value through NavigationDirections.
 */
package transactions.ui

import app.history.NavigationDirections
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.navigation.Navigation
import com.zalririx.common.navigation.Route

 sealed class TransactionNavigation : Navigation() {
    class TransactionDetailsNavigation(val transaction: TransactionId) :
        TransactionNavigation() {
        override val payload =
            Route.Payload(NavigationDirections.toTransactionDetails(transaction.value))
    }
}
