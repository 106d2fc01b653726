/*
 * Draws a PIN field as a row of underline slots with one typed character centred above each,
 * replacing the EditText background and its own text drawing, since onDraw never calls super. The
 * slot count comes from the android:maxLength attribute read once at construction, with 6 when
 * absent. onMeasure derives the slot width from the width of that many '8' glyphs and sizes the
 * view, and onSizeChanged then sets the left padding from getStartPadding. onDraw walks maxLength
 * + 2 slots, colouring each underline through updateLinePaint from focus, caret position and
 * whether the slot comes after the sixth.
 */
package com.zalririx.androidkit.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zalririx.common.ui.R
import logging.Logger2

class PinEditText(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    /**
     * Copy of the text paint, used only for underlines, so changing its colour and stroke leaves
     * the text paint as it is.
     */
    private var paint: Paint = Paint(getPaint())
    private var strokeWidth: Float = 2.0f
    private var charWidth : Float = 0.0f
    private var charSpacing: Float = 10.0f
    private var maxLength: Float = 6.0f
    private var textOffsetY: Float = 8.0f
    private val states: Array<IntArray> = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_focused)
    )
    private val colors: IntArray  =  intArrayOf(
        -0xcccccd,
        -0x383834,
        -0x383834
    )
    private val colorStateList : ColorStateList = ColorStateList(states, colors)

    /**
     * Rows are tried in order, and each state passed by updateLinePaint matches one of the three
     * rows, so the gray default is not reached from there.
     */
    private fun getStateColor(vararg state: Int) = colorStateList.getColorForState(state, Color.GRAY)

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        with(context)
        {
            // Stroke, spacing and text offset start in dp and are scaled to pixels here; at
            // density 3, spacing 10 becomes 30 px.
            val densityMultiplier = resources.displayMetrics.density
            strokeWidth *= densityMultiplier
            paint.strokeWidth = strokeWidth
            setBackgroundResource(0)
            charSpacing *= densityMultiplier
            textOffsetY *= densityMultiplier
            // Retrieve the maxLength parameter from the layout attributes
            val maxLengthParam = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6)
            Logger2.log("Max length param: $maxLengthParam")
            maxLength = maxLengthParam.toFloat()
            // Selection menus are suppressed and every tap puts the caret at the end, so
            // characters are only added or removed at the end.
            super.setCustomSelectionActionModeCallback(NoSelectionActionModeCallback())
            super.setOnClickListener { setSelection(text?.length ?: 0) }
        }
    }

    /**
     * Fields over six slots get one slot width per extra slot plus two spacings: maxLength 8,
     * charWidth 40 and spacing 30 give 80 + 60 = 140.
     */
    private fun getStartPadding() : Float {
        return if (maxLength > 6f) {
            charWidth * (maxLength - 6f) + 2 * charSpacing
        } else {
            paddingStart.toFloat()
        }
    }

    /**
     * Slots from the seventh on take the grey background colour; otherwise focus decides, and the
     * slot where the next character goes gets the selected colour.
     */
    private fun updateLinePaint(isBubbleBeforeTextItem: Boolean, shouldMaskItem: Boolean) {
        if (shouldMaskItem)
            paint.color = ContextCompat.getColor(context, R.color.grayscale_100)
        else {
            if (isFocused) {
                paint.color = getStateColor(android.R.attr.state_focused)
                if (isBubbleBeforeTextItem) {
                    paint.color = getStateColor(android.R.attr.state_selected)
                }
            } else {
                paint.color = getStateColor(-android.R.attr.state_focused)
            }
        }
    }
    override fun onDraw(canvas: Canvas) {
        // Starts from paddingLeft, which onSizeChanged set to the value of getStartPadding.
        var left = paddingLeft
        val y = height - paddingBottom
        val text = text
        val textCharArraySize = text?.length ?: 0
        val widths = FloatArray(textCharArraySize)

        getPaint().getTextWidths(getText(), 0, textCharArraySize, widths)

        var i = 0
        while (i < maxLength + 2) {

            // add line
            val isBubbleBeforeTextItem = i == textCharArraySize
            val shouldMaskItem =  i >= 6
            updateLinePaint(isBubbleBeforeTextItem, shouldMaskItem)
            canvas.drawLine(left.toFloat(), y.toFloat(), (left + charWidth), y.toFloat(), paint)
            val currentTextCharArraySize = getText()?.length ?: 0
            if (currentTextCharArraySize > i) {
                // Centres the glyph by subtracting half its measured width from the slot middle,
                // drawn textOffsetY above the underline.
                val middle = left + charWidth / 2
                text?.let {
                    canvas.drawText(
                        it,
                        i,
                        i + 1, (middle - widths[i] / 2).toFloat(), (y - textOffsetY).toFloat(),
                        getPaint())
                }
            }
            // Negative spacing steps two slot widths, matching the 2*maxLength - 1 divisor in
            // onMeasure.
            val offset: Int = if( charSpacing < 0 ) {
                (charWidth * 2).toInt()
            } else {
                ( charWidth + charSpacing ).toInt()
            }
            left += offset
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height =
            getPaint().fontMetrics.descent - getPaint().fontMetrics.ascent + paddingTop + paddingBottom + suggestedMinimumHeight
        val textCharArray = "8".repeat(maxLength.toInt())
        val textWidth = getPaint().measureText(textCharArray)
        Logger2.log("Measured text: $textWidth")
        // In the second branch the spacing terms cancel, so six digits measuring 180 px give 30 px
        // slots; with negative spacing the reduced width is split over 2*maxLength - 1 parts.
        charWidth = if (charSpacing < 0) {
            (textWidth + (maxLength.toInt() - 1) * charSpacing) / (2 * maxLength - 1)
        } else {
            (textWidth + (maxLength.toInt() - 1) * charSpacing - (maxLength - 1) * charSpacing) / maxLength
        }

        // Width is the text plus the gaps between slots plus both paddings, e.g. 180 + 5*30 plus
        // padding.
        setMeasuredDimension(
            (textWidth + (maxLength.toInt() - 1) * charSpacing + getStartPadding() + paddingEnd).toInt(),
            height.toInt()
        )
    }

    /**
     * Writes the start padding into the left padding that onDraw starts from; for six or fewer
     * slots this reapplies the current start padding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val newStartPadding = getStartPadding()
        Logger2.log("New padding left: $newStartPadding old: $paddingStart")
        setPadding(newStartPadding.toInt(), paddingTop, paddingRight, paddingBottom )
    }

    // Suppresses the text selection action mode
    private class NoSelectionActionModeCallback : ActionMode.Callback {
        /**
         * Returning false here cancels the action mode, so no copy and paste toolbar appears.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}
