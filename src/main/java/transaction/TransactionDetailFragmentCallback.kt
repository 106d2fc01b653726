package transaction

import com.zalririx.androidkit.history.transaction.details.TransactionDetailFragment

/** The app graph's part that injects the transaction detail screen (TransactionDetailBaseFragment casts to it). */
interface TransactionDetailFragmentCallback {
    fun showFragment(fragment: TransactionDetailFragment)
}
