package com.zalririx.pass.ui.created

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.pass.ui.PassValidityFormatter
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/** The holder's passes, one line each (its tariff or SwissPass number and its validity), and the button to add one. */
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
    fun renderState(state: List<PassUiModel>) {
        passes.removeAllViews()
        state.forEach { pass ->
            passes.addView(TextView(context).apply {
                text = "${title(pass)}\n${PassValidityFormatter.formatValidUntil(pass.validUntil, resources)}"
                // A pass bought on a tariff opens with that tariff; the line names it by its name, or its id while unknown.
                if (pass is PassUiModel.TariffPass && pass.tariffId != null) {
                    setOnClickListener { onPassSelected(pass, TariffUiModel(pass.tariffId, title(pass), emptyList())) }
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

    private fun title(pass: PassUiModel): String = when (pass) {
        is PassUiModel.TariffPass -> pass.tariffName ?: pass.tariffId.orEmpty()
        is SwissPassUiModel -> pass.number.orEmpty()
        else -> pass.id.orEmpty()
    }
}
