package banner

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible

/** A one-line banner on the ready state; a tap opens its details. Hidden without a text. */
class BannerView(context: Context, onClick: () -> Unit) : TextView(context) {
    init {
        setOnClickListener { onClick() }
        isVisible = false
    }

    fun bind(text: CharSequence?) {
        this.text = text
        isVisible = !text.isNullOrEmpty()
    }
}
