/*
 * Callback that opens the promotion info screen on the fragment for the promo code entry it
 * receives.
 */
package com.zalririx.androidkit.settings.account

import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry

internal class PromotionInfoHandler(private val receiver: AccountSettingsFragment) :
  (PromoCodeEntry) -> Unit {
  override operator fun invoke(p1: PromoCodeEntry) = handlePromotionCode(p1)

  fun handlePromotionCode(entry: PromoCodeEntry) = receiver.goToPromotionInfoScreen(entry)
}
