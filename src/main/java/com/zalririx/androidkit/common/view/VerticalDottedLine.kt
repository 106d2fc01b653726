/*
 * Draws a column of evenly spaced filled circles down the padded area of a view, sized from
 * radius, minimum gap and color attributes. onDraw fits as many dots as the minimum gap allows,
 * then widens the gaps so the first and last dots touch the padded top and bottom. onMeasure asks
 * for exactly one dot's width.
 */
package com.zalririx.androidkit.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.zalririx.androidkit.R
import com.zalririx.androidkit.util.view.DensityUtils

import kotlin.math.floor

class VerticalDottedLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var dotRadius: Float = DensityUtils.dpToPx(this, 2F)

    private var dotGapSize: Float = dotRadius

    private val dotPaint = Paint().apply {
        color = Color.BLACK
    }

    init {
        // When the view is built from code without attributes, the defaults stay: 2dp radius, an
        // equal gap, and black.
        if (attrs != null) {
            context.theme?.let { theme ->
                val typedArray = theme.obtainStyledAttributes(attrs, R.styleable.DottedLine, defStyleAttr, 0)
                typedArray?.let {
                    dotRadius = it.getDimension(R.styleable.DottedLine_dotRadius, dotRadius)
                    dotGapSize = it.getDimension(R.styleable.DottedLine_dotGapSize, dotGapSize)
                    dotPaint.color = it.getColor(R.styleable.DottedLine_dotColor, Color.BLACK)
                    it.recycle()
                }
            }
        }

        dotPaint.style = Paint.Style.FILL
        dotPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    override fun onDraw(canvas: Canvas) {
        val frameHeight = (height - paddingTop - paddingBottom).toFloat()
        val diameter = 2 * dotRadius
        // Example: 100px high, radius 4 and gap 4 give floor(92 / 12) = 7 gaps and 8 dots, each
        // gap widened to (100 - 64) / 7 ≈ 5.14px; a frame shorter than one diameter gives -1, and
        // nothing is drawn.
        val dotCount: Int = floor(((frameHeight - diameter) / (dotGapSize + diameter)).toDouble()).toInt()
        // a single dot has no gap to spread
        val gapHeight = if (dotCount > 0) (frameHeight - (dotCount + 1) * diameter) / dotCount else 0f
        repeat(dotCount + 1) { repetition ->
            canvas.drawCircle(paddingLeft + dotRadius, paddingTop + dotRadius + repetition * (diameter + gapHeight), dotRadius, dotPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((paddingLeft + paddingRight + 2 * dotRadius).toInt(), widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + suggestedMinimumHeight, heightMeasureSpec)
        )
    }
}
