package adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import com.zalririx.common.ui.model.Visibility

/**
 * The app's own binding adapters, called by the generated bindings.
 */
object BindingAdapters {
    @JvmStatic
    @BindingAdapter("visibleIf")
    fun setVisibleFromBoolean(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("visibility")
    fun setVisibility(view: View, visibility: Visibility?) {
        visibility?.let { view.visibility = it.visibility }
    }

    /**
     * A resource id of 0 keeps the view's own colour.
     */
    @JvmStatic
    @BindingAdapter("textColorResource")
    fun setTextColorResource(view: TextView, @ColorRes color: Int) {
        if (color != 0) view.setTextColor(view.context.getColor(color))
    }

    @JvmStatic
    @BindingAdapter("onClick")
    fun setOnClick(view: View, onClick: (() -> Unit)?) {
        view.setOnClickListener(onClick?.let { action -> View.OnClickListener { action() } })
    }

    /**
     * Shows [text], or hides the view when there is none.
     */
    @JvmStatic
    @BindingAdapter("optionalText")
    fun setOptionalText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("plainText")
    fun setPlainText(view: TextView, text: String?) {
        view.text = text
    }
}

