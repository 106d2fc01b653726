/*
 * Finds the promo code field and the apply button in the inflated root and reflects the input
 * model on the button.
 */
package promotion

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.zalririx.android.R
import com.zalririx.promotion.ui.model.PromoCodeInputUiModel
import databinding.ViewsBinding

/** Binding of component_promo_code_input: the promo code field and its apply button. */
class ComponentPromoCodeInputBinding(bindingComponent: DataBindingComponent?, root: View) : ViewsBinding(bindingComponent, root) {
    val editText: EditText = root.findViewById(R.id.editText)!!
    val applyButton: Button = root.findViewById(R.id.applyButton)!!

    /**
     * Only the button's enabled state follows the model, and a null model disables it.
     */
    fun setPromoCode(input: PromoCodeInputUiModel?) {
        applyButton.isEnabled = input?.isApplyEnabled == true
    }

    companion object {
        fun bind(root: View) = ComponentPromoCodeInputBinding(null, root)
    }
}
