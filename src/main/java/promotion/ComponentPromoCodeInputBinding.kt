package promotion

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R

/** Binding of component_promo_code_input: the promo code field and its apply button. */
class ComponentPromoCodeInputBinding private constructor(private val root: View) : ViewBinding {
    val editText: EditText = root.findViewById(R.id.editText)!!
    val applyButton: Button = root.findViewById(R.id.applyButton)!!

    override fun getRoot(): View = root

    companion object {
        fun bind(root: View) = ComponentPromoCodeInputBinding(root)
    }
}
