package transactions.ui

import app.history.NavigationDirections
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.navigation.Navigation
import com.zalririx.common.navigation.NavigationTarget

 /**
  * Sealed, so a when over these navigation events can be exhaustive.
  */
 sealed class TransactionNavigation : Navigation() {
    class TransactionDetailsNavigation(val transaction: TransactionId) :
        TransactionNavigation() {
        override val details =
            NavigationTarget.Route(NavigationDirections.factory.actionToTransactionDetails(transaction))
    }
}
