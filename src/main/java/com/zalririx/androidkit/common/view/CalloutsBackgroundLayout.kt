/*
 * Draws a rounded-rectangle callout with a triangular, round-tipped arrow behind the children of a
 * FrameLayout, using a shadowed fill and a stroke. Colors, corner radius, arrow position and
 * direction are read from XML attributes. onSizeChanged turns the current size into the four
 * corner rectangles, a clamped anchorX and the arrow-tip rectangle. onDraw then builds one closed
 * path from them through drawTopAnchorPath or drawBottomAnchorPath, so those rectangles must be
 * current before any draw.
 */
package com.zalririx.androidkit.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zalririx.androidkit.R
import com.zalririx.androidkit.util.view.DensityUtils

import kotlin.math.max
import kotlin.math.min

class CalloutsBackgroundLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var calloutsBackgroundColor = 0xFF0000FF.toInt()
    private var strokeColor = 0xFFFF0000.toInt()

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = calloutsBackgroundColor
        setShadowLayer(DensityUtils.dpToPx(this@CalloutsBackgroundLayout, 16f), 0f, 0f, 0x4C000000)
    }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = strokeColor
        strokeWidth = 2f
    }

    private val path = Path()

    private val topLeftCorner = RectF()
    private val topRightCorner = RectF()
    private val bottomRightCorner = RectF()
    private val bottomLeftCorner = RectF()

    private var cornerRadius = DensityUtils.dpToPx(this, 3f)
    private val arrowInset = DensityUtils.dpToPx(this, 3f)
    private val arrowSize = DensityUtils.dpToPx(this, 16f)
    private var anchorPosition = DensityUtils.dpToPx(this, 32f)

    private val arrowCorner = RectF()

    /**
     * About 0.7071, so arrowSize / cos45 is the height of the band kept for the arrow.
     */
    private val cos45 = Math.sqrt(2.0).toFloat() / 2f // cos 45 degrees

    /**
     * Offset along each axis from the tip circle's centre to where the 45-degree sides meet it,
     * about 2.1dp for a 3dp inset.
     */
    private val arrowOffset = arrowInset * cos45

    /**
     * Taken from the padding at construction, so padding set later does not move the callout.
     */
    private val origin = PointF(paddingLeft.toFloat(), paddingTop.toFloat())

    private var anchorX = origin.x + cornerRadius + anchorPosition

    /**
     * Changing this recomputes the corner and arrow rectangles for the current size and redraws.
     */
    var anchorDirection: AnchorDirection = AnchorDirection.BOTTOM
        set(value) {
            field = value
            // Called directly with unchanged dimensions, so the rectangles follow the new
            // direction without a layout pass.
            onSizeChanged(width, height, width, height)
            invalidate()
        }

    init {
        readAttributes(attrs, 0)
    }

    private fun readAttributes(attrs: AttributeSet, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CalloutsBackgroundLayout, defStyle, 0)

        calloutsBackgroundColor = array.getColor(R.styleable.CalloutsBackgroundLayout_calloutsBackgroundColor, calloutsBackgroundColor)
        strokeColor = array.getColor(R.styleable.CalloutsBackgroundLayout_strokeColor, strokeColor)

        cornerRadius = array.getDimension(R.styleable.CalloutsBackgroundLayout_cornerRadius, cornerRadius)
        anchorPosition = array.getDimension(R.styleable.CalloutsBackgroundLayout_anchorPosition, anchorPosition)
        // Attribute ints index the enum in declaration order, 0 for TOP and 1 for BOTTOM, so a
        // missing attribute gives TOP; any other int throws ArrayIndexOutOfBoundsException.
        anchorDirection = AnchorDirection.values()[array.getInt(R.styleable.CalloutsBackgroundLayout_anchorDirection, 0)]

        anchorX = origin.x + cornerRadius + anchorPosition

        fillPaint.color = calloutsBackgroundColor
        strokePaint.color = strokeColor

        array.recycle()

        // A non-null background clears the ViewGroup's will-not-draw flag, so onDraw is called;
        // being transparent, it adds nothing under the path.
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        when (anchorDirection) {
            AnchorDirection.TOP -> drawTopAnchorPath()
            AnchorDirection.BOTTOM -> drawBottomAnchorPath()
        }
        path.close()
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val topLeftPoint = when (anchorDirection) {
            // With the arrow on top, the body starts one band lower; with the arrow at the bottom
            // the band lies under the body, because contentHeight subtracts it either way.
            AnchorDirection.TOP -> PointF(origin.x, origin.y + arrowSize / cos45)
            AnchorDirection.BOTTOM -> PointF(origin.x, origin.y)
        }
        val topRightPoint = PointF(topLeftPoint.x + contentWidth, topLeftPoint.y)
        val bottomRightPoint = PointF(topRightPoint.x, topRightPoint.y + contentHeight)
        val bottomLeftPoint = PointF(topLeftPoint.x, topLeftPoint.y + contentHeight)

        topLeftCorner.set(topLeftPoint.x, topLeftPoint.y, topLeftPoint.x + cornerRadius, topLeftPoint.y + cornerRadius)
        topRightCorner.set(topRightPoint.x - cornerRadius, topRightPoint.y, topRightPoint.x, topRightPoint.y + cornerRadius)
        bottomRightCorner.set(bottomRightPoint.x - cornerRadius, bottomRightPoint.y - cornerRadius, bottomRightPoint.x, bottomRightPoint.y)
        bottomLeftCorner.set(bottomLeftPoint.x, bottomLeftPoint.y - cornerRadius, bottomLeftPoint.x + cornerRadius, bottomLeftPoint.y)

        // Example: 200dp content, 3dp corners, 16dp arrow and 3dp inset give 200 - 6 - 32 - 6 =
        // 156dp, so anchorPosition is clamped into 0..156dp.
        val maxAnchorPosition = contentWidth - cornerRadius * 2 - arrowSize * 2 - arrowInset * 2
        anchorX = origin.x + cornerRadius + min(max(anchorPosition, 0f), maxAnchorPosition)

        when (anchorDirection) {
            // Square of side 2 * arrowInset, centred over the middle of the arrow base, arrowSize
            // - arrowOffset above the top edge; its upper quarter arc forms the tip.
            AnchorDirection.TOP -> arrowCorner.set(
                anchorX + arrowSize - (arrowInset - arrowOffset),
                topRightPoint.y - arrowSize - (arrowInset - arrowOffset),
                anchorX + arrowSize + arrowOffset + arrowInset,
                topRightPoint.y - arrowSize + arrowOffset + arrowInset
            )
            // At 16dp arrow and 3dp inset, the tip reaches about 16 - 2.1 + 3 = 16.9dp below the
            // edge, inside the 22.6dp band.
            AnchorDirection.BOTTOM -> arrowCorner.set(
                anchorX + arrowSize - (arrowInset - arrowOffset),
                bottomRightPoint.y + arrowSize - arrowOffset - arrowInset,
                anchorX + arrowSize + arrowOffset + arrowInset,
                bottomRightPoint.y + arrowSize - arrowOffset + arrowInset
            )
        }
    }

    private val contentHeight: Float
        get() = height - paddingTop - paddingBottom - arrowSize / cos45

    private val contentWidth: Float
        get() = width - paddingLeft - paddingRight.toFloat()

    private fun drawTopAnchorPath() {
        path.moveTo(origin.x + cornerRadius, origin.y + arrowSize / cos45)

        // Arrow on top
        path.lineTo(anchorX, topRightCorner.top)
        // The implicit line to the arc start at 225 degrees ends at (anchorX + arrowSize, top -
        // arrowSize), a 45-degree rise; the arc ends 2 * arrowOffset further right.
        path.arcTo(arrowCorner, 225f, 90f, false)
        // Falls at 45 degrees back to the edge, so the arrow base is 2 * arrowSize + 2 *
        // arrowOffset wide, about 36.2dp by default.
        path.lineTo(anchorX + arrowSize + 2 * arrowOffset + arrowSize, topRightCorner.top)
        path.arcTo(topRightCorner, 270f, 90f, false)
        path.arcTo(bottomRightCorner, 0f, 90f, false)
        path.arcTo(bottomLeftCorner, 90f, 90f, false)
        path.arcTo(topLeftCorner, 180f, 90f, false)
    }

    private fun drawBottomAnchorPath() {
        path.moveTo(origin.x + cornerRadius, origin.y)

        path.arcTo(topRightCorner, 270f, 90f, false)
        path.arcTo(bottomRightCorner, 0f, 90f, false)

        // Arrow on the bottom
        path.lineTo(anchorX + arrowSize * 2 + arrowOffset * 2, bottomLeftCorner.bottom)
        // Angles 45 to 135 trace the lower quarter of the tip circle, right to left, so the tip
        // points down.
        path.arcTo(arrowCorner, 45f, 90f, false)
        path.lineTo(anchorX, bottomLeftCorner.bottom)

        path.arcTo(bottomLeftCorner, 90f, 90f, false)
        path.arcTo(topLeftCorner, 180f, 90f, false)
    }

    /**
     * The value is clamped into anchorX in onSizeChanged, which runs here for the current size
     * before redrawing.
     */
    fun setAnchorHorizontalPosition(position: Float) {
        // Keeps the raw value, so each later size change clamps again from it.
        anchorPosition = position
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    enum class AnchorDirection {
        TOP,
        BOTTOM
    }
}
