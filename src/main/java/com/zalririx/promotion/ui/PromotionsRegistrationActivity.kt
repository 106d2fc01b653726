/*
 * Shows PromotionDetailsFragment directly in the content frame instead of through a navigation
 * graph. The intent extras "promoCodeEntry" and "from_registration" are copied into the fragment's
 * arguments under the keys "promoCodeEntry" and "fromRegistration". The title bar shows the
 * promotions menu title.
 */
package com.zalririx.promotion.ui

import android.os.Bundle
import com.zalririx.common.R as CommonResources
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.promotion.ui.details.PromotionDetailsFragment

internal class PromotionsRegistrationActivity : BaseRegistrationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        getTitleBar().title = getString(AppResourceIds.string.MenuItemPromotionsKey)

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PromotionDetailsFragment()

        val args = Bundle()
        // When the intent has no such extra, getParcelableExtra returns null and a null value is
        // stored in the arguments.
        args.putParcelable(
            "promoCodeEntry",
            this.getIntent().getParcelableExtra("promoCodeEntry"),
        )
        // The intent key "from_registration" is renamed to "fromRegistration" here, and it
        // defaults to false when the key is absent.
        args.putBoolean(
            "fromRegistration",
            this.getIntent().getBooleanExtra("from_registration", false),
        )
        fragment.arguments = args

        // The fragment is added only on a fresh start; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            transaction.replace(CommonResources.id.content_frame, fragment)
            transaction.commit()
        }
    }

    companion object {
    }
}
