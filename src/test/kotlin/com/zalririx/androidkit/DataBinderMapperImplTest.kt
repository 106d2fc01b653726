/*
 * Checks that the app's layouts inflate into their generated binding classes and that each bound
 * model reaches the views. Each test follows the same order: inflate with no parent, hand over a
 * model, run the pending bindings, then read the views. The views are read only after the bindings
 * run, because until then the view state does not yet reflect the model.
 */
package com.zalririx.androidkit

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.databinding2.NotificationSettingsBindingImpl
import app.databinding2.PaymentSettingsBinding
import app.databinding2.PriceItemBinding
import app.databinding2.PromoCodeInputBindingBase
import binding.BR
import com.zalririx.androidkit.settings.account.notification.model.NotificationSettingsUiModel
import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel
import com.zalririx.common.model.PriceItemUiModel
import com.zalririx.common.model.PriceUiModel
import com.zalririx.common.ui.model.Visibility
import com.zalririx.promotion.ui.model.PromoCodeUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    /**
     * Wraps the application context in the app theme, so layouts that resolve theme attributes can
     * inflate under Robolectric.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        com.zalririx.android.R.style.Theme_App,
    )

    @Test
    fun `the price component inflates through the app mapper and shows the bound price`() {
        // The layout inflates with no parent and no attachment, so the binding's root stays
        // detached and only the binding itself is checked.
        val binding = DataBindingUtil.inflate<PriceItemBinding>(
            LayoutInflater.from(context), R.layout.component_item_price, null, false,
        )

        // The model is set through the generic variable id rather than a typed setter, so this
        // checks that the binding handles the BR.model id.
        binding.setVariable(
            BR.model,
            PriceItemUiModel(
                price = PriceUiModel("CHF 4.40", "2nd class", "incl. VAT", Visibility.GONE, "4 francs 40"),
                priceVisibility = Visibility.VISIBLE,
                amount = "2x",
                amountVisibility = Visibility.GONE,
            ),
        )
        // Without this call the bindings stay queued, and the assertions below would read the
        // views as they were inflated.
        binding.executePendingBindings()

        assertEquals("CHF 4.40", binding.primaryText.text.toString())
        // The price's own GONE visibility, its fourth argument, is expected to hide the VAT text.
        assertEquals(View.GONE, binding.vatText.visibility)
        // amountVisibility GONE hides the amount text even though an amount of "2x" is given.
        assertEquals(View.GONE, binding.amountText.visibility)
    }

    @Test
    fun `the payment settings component binds the payment method and the loading progress`() {
        val binding = DataBindingUtil.inflate<PaymentSettingsBinding>(
            LayoutInflater.from(context), R.layout.component_payment_settings, null, false,
        )

        // The typed setter is used here: a payment method of "Visa 1234" should reach the included
        // label layout, and isLoading false should hide the progress bar.
        binding.setModel(PaymentSettingsUiModel(paymentMethodName = "Visa 1234", isLoading = false))
        binding.executePendingBindings()

        assertEquals("Visa 1234", binding.labelActionLayout.labelText.text.toString())
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test
    fun `the notification settings component shows each switch as the model says`() {
        val binding = DataBindingUtil.inflate<NotificationSettingsBindingImpl>(
            LayoutInflater.from(context), R.layout.component_notification_settings, null, false,
        )

        // isReceiptVisible false should hide the first toggle row, and isBonusVisible and
        // isBonusEnabled true should show the second row with its switch checked.
        binding.setModel(NotificationSettingsUiModel(isReceiptVisible = false, isBonusVisible = true, isBonusEnabled = true))
        binding.executePendingBindings()

        assertEquals(View.GONE, binding.firstToggleLayout.root.visibility)
        assertEquals(View.VISIBLE, binding.secondToggleLayout.root.visibility)
        assertEquals(true, binding.secondToggleLayout.itemLabelSubtitleToggleSwitch.isChecked)
    }

    @Test
    fun `the promo code component hides the input while the switch is off and disables apply without a code`() {
        val binding = DataBindingUtil.inflate<PromoCodeInputBindingBase>(
            LayoutInflater.from(context), R.layout.component_promo_code, null, false,
        )

        // The switch is off (isInputVisible false) and the code is empty, so both the input
        // container and the apply button are expected to react.
        binding.setPromoCode(PromoCodeUiModel(isInputVisible = false, promoCode = ""))
        binding.executePendingBindings()

        assertEquals(View.GONE, binding.promoCodeContainer.visibility)
        assertEquals(false, binding.promoCodeInputBinding.applyButton.isEnabled)
    }
}
