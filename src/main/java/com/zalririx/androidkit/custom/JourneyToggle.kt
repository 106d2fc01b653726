package com.zalririx.androidkit.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.zalririx.androidkit.travel.checkin.model.CheckInSliderUiModel
import com.zalririx.common.ui.model.LabelUiModel

/**
 * The travel screen's check-in slider: sliding (or tapping) it checks in or out. Its listener hears the user's
 * changes only; a state set from the journey's state does not call it back. [bind] shows a slider state: its label
 * for accessibility services, its colours and its thumb's end; [onTrackingTime] shows a journey's running time as its text.
 */
class JourneyToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    private var userListener: CompoundButton.OnCheckedChangeListener? = null

    /** Where the thumb stands, 0 at the start, 1 at the end (under its own JVM name: the switch keeps a private one). */
    @get:JvmName("getJourneyThumbPosition")
    @set:JvmName("setJourneyThumbPosition")
    var thumbPosition: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        userListener = listener
    }

    override fun toggle() {
        super.toggle()
        userListener?.onCheckedChanged(this, isChecked)
    }

    /** A drag of the thumb ends in setChecked, which bypasses [toggle]: the listener hears it as it hears a tap. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val wasChecked = isChecked
        val handled = super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && isChecked != wasChecked) userListener?.onCheckedChanged(this, isChecked)
        return handled
    }

    fun bind(model: CheckInSliderUiModel) {
        thumbPosition = if (model.isExpanded) 1f else 0f
        isChecked = model.isExpanded
        contentDescription = model.accessibility.label.text(context)
        isFocusable = model.accessibility.isActionAvailable
        setBackgroundColor(ContextCompat.getColor(context, model.colors.backgroundColor))
    }

    fun onTrackingTime(label: LabelUiModel) {
        text = label.text(context)
    }
}
