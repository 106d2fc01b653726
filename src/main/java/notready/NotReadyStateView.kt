package notready

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import journey.notready.NotReadyViewModel

/** The not-ready panel: why the SDK can't check in (a title and its explanation), with the button that resolves it. */
class NotReadyStateView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val message = TextView(context)
    private val button = Button(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(message)
        addView(button)
    }

    internal fun bind(owner: LifecycleOwner, viewModel: NotReadyViewModel) {
        viewModel.uiModelLiveData.observe(owner) { model ->
            title.text = model.title
            message.text = model.message
            button.text = model.buttonText
            button.isVisible = !model.buttonText.isNullOrEmpty()
            button.setOnClickListener { model.onButtonClick() }
        }
    }
}
