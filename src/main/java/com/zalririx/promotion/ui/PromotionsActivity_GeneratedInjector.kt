package com.zalririx.promotion.ui

import com.zalririx.promotion.ui.list.PromotionsFragment

/** Injects the promotions screen and its list from the app's graph. */
interface PromotionsActivity_GeneratedInjector {
    fun injectPromotionsActivity(activity: PromotionsActivity)

    fun injectPromotionsFragment(fragment: PromotionsFragment)
}
