/*
 * Shows promotion details behind a toolbar with an up button. The promo code entry the activity
 * was started with is handed on to the fragment. A small map caches views once they have been
 * found by id.
 */
package com.zalririx.androidkit.settings.account

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.promotion.details.PromotionDetailsFragment

class PromotionsRegistrationActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Checks the cache first and stores any view that findViewById finds; an id with no view gives
     * null and is not cached.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        (findCachedView(R.id.toolbar) as Toolbar).setTitle(getString(R.string.MenuItemPromotionsKey))

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, PromotionDetailsFragment().apply {
                arguments = Bundle().apply { 
                    // Copied under the same key; if the extra is absent, null is stored.
                    putParcelable("promoCodeEntry", intent.getParcelableExtra("promoCodeEntry"))
                }
            })
            commit()
        }
    }
}
