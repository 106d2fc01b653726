/*
 * Reads the transaction id out of a navigation Bundle and fails with IllegalArgumentException when
 * the id cannot be read.
 */
package transactiondetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The transaction detail's arguments: the id that NavigationDirections.toTransactionDetails puts under "transactionId". */
class TransactionDetailFragmentArgs(val transactionId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionDetailFragmentArgs {
            bundle.classLoader = TransactionDetailFragmentArgs::class.java.classLoader
            // An absent key and a key holding null are two separate failures, each with its own
            // message.
            require(bundle.containsKey("transactionId")) { "Required argument \"transactionId\" is missing" }
            return TransactionDetailFragmentArgs(
                requireNotNull(bundle.getString("transactionId")) { "Argument \"transactionId\" is marked as non-null but was passed a null value." }
            )
        }
    }
}
