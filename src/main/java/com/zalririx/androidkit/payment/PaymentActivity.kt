/*
 * Hosts the payment graph under a titled action bar with an up arrow.
 */
package com.zalririx.androidkit.payment

import android.os.Bundle
import com.zalririx.android.R
import com.zalririx.common.resources.R as AppResourceIds

/** The payment screen: the user's payment profiles and their methods (payment_nav). */
class PaymentActivity : PaymentBaseActivity() {
    override val navigationGraphId: Int = R.xml.payment_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(AppResourceIds.string.MenuItemPaymentKey)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up pops a screen of the graph; on the graph's start, where there is nothing to pop, it
        // closes the activity instead.
        if (!navController.navigateUp()) finish()
        return true
    }
}
