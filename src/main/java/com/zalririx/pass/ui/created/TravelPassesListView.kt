package com.zalririx.pass.ui.created

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.pass.ui.PassListItem
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/** The holder's passes, one row each (its title, its detail line where it has one, and its validity), and the button to add one. */
class TravelPassesListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val passes = LinearLayout(context).apply { orientation = VERTICAL }
    private val addButton = Button(context).apply { setText(R.string.TicketSettingsAddPass) }

    /** Called with the pass of a line the user taps, and its tariff. */
    var onPassSelected: (PassUiModel, TariffUiModel) -> Unit = { _, _ -> }

    init {
        orientation = VERTICAL
        addView(passes)
        addView(addButton)
    }

    /** Shows [state], replacing the lines shown before. */
    fun renderState(state: List<PassListItem>) {
        passes.removeAllViews()
        state.forEach { item ->
            passes.addView(TextView(context).apply {
                text = listOf(item.getTitle(context), item.getDetails(context), item.getValidityText(context))
                    .filter { it.isNotEmpty() }.joinToString("\n")
                // A pass bought on a tariff opens with that tariff, or with its id while the tariff is unknown.
                (item.pass as? PassUiModel.TariffPass)?.tariffId?.let { id ->
                    val tariff = item.tariff ?: TariffUiModel(id, item.getTitle(context), emptyList())
                    setOnClickListener { onPassSelected(item.pass, tariff) }
                }
            })
        }
    }

    fun renderAddPassButtonState(enabled: Boolean) {
        addButton.isEnabled = enabled
    }

    fun setOnAddButtonClicked(listener: () -> Unit) {
        addButton.setOnClickListener { listener() }
    }
}
