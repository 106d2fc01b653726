/*
 * Draws an indeterminate spinner made of a translucent full-circle track, a colored arc moving
 * around it, and an optional centered icon. init reads the stroke, color and duration from
 * attributes, and the step count and start angle from resources. onMeasure and onSizeChanged keep
 * a square size that updateBounds turns into the arc and icon rectangles. startSpinning chains
 * stepCount segment animations whose update listeners write startAngle, sweepAngle and arcOffset,
 * and onDraw reads those fields. Attach, detach and visibility changes start and stop the chain.
 */
package com.zalririx.androidkit.custom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zalririx.androidkit.R

class ProgressCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Extra rotation added to startAngle in onDraw, written by the head and tail animators of each
     * segment.
     */
    private var arcOffset = 0f
    private var animatorSet: AnimatorSet? = null
    /**
     * Shortest sweep in degrees. Every segment grows the arc from this value and shrinks it back
     * to it.
     */
    private val baseAngle = 15.0f
    private var sweepAngle = 0f
    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // ----- Drawables
    // Bounds for the arc drawn on screen
    private val bounds = RectF()
    // Icon containing drawable
    private var icon: Drawable? = null

    // ----- Attributes - set from XML and resources

    // Stroke width for the arc
    private var strokeWidth = 0f
    // Color for the arc
    private var color = 0
    // Duration of a single animation sequence (loop)
    private var animDuration = 0
    // Number of increments in a single animation sequence
    private var stepCount = 0
    // Start angle
    private var startAngle = 0f
    /**
     * Compared with startAngle when each shrink ends; once it is exceeded, the whole chain is
     * rebuilt from the start.
     */
    private val maxAngle = 620

    // Size of the view - the smaller of its width and height
    private var size = 0

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressCircle,
            defStyleAttr, 0
        )

        try {
            icon = a.getDrawable(R.styleable.ProgressCircle_progress_icon)
            strokeWidth = a.getDimensionPixelSize(
                R.styleable.ProgressCircle_progress_thickness,
                a.resources.getDimensionPixelSize(R.dimen.default_thickness)
            ).toFloat()
            color = a.getColor(R.styleable.ProgressCircle_progress_color,
                ContextCompat.getColor(context, R.color.primary)
            )
            animDuration = a.getInteger(
                R.styleable.ProgressCircle_progress_anim_duration,
                a.resources.getInteger(R.integer.default_anim_duration)
            )
            // Must be greater than zero, because createSegmentAnimator divides the Int duration by
            // it.
            stepCount = a.resources.getInteger(R.integer.default_anim_step)
            startAngle = a.resources.getInteger(R.integer.default_start_angle).toFloat()
        } finally {
            // Done in finally so the TypedArray is recycled even if a lookup throws.
            a.recycle()
        }

        applyPaintStyle()
    }

    // ----- Animation updaters

    private fun createSegmentAnimator(dashDelta: Float): AnimatorSet {
        // dashDelta is the segment index. With stepCount 4, end is 15 + 270 = 285, and beginOffset
        // is -90 for index 0 and 180 for index 1.
        val end = baseAngle + (360f * (stepCount - 1)) / stepCount
        val beginOffset = -90f + (end - baseAngle) * dashDelta
        val growAnim = ValueAnimator.ofFloat(baseAngle, end).apply {
            // Integer division, so with animDuration 2000 and stepCount 4 each animator lasts 250
            // ms. A segment is two such phases, so the chain takes about animDuration.
            duration = (animDuration / stepCount / 2).toLong()
            interpolator = DecelerateInterpolator(1f)
            addUpdateListener {
                sweepAngle = (it.animatedValue as Float)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeAllListeners()
                    cancel()
                }
            })
        }
        // Moves arcOffset through the first half of this segment's share of 720 degrees. With
        // stepCount 4 and index 0 it goes from 0 to 90, and the tail animator continues from 90 to
        // 180.
        val headMoveAnim = ValueAnimator.ofFloat(
            720 * dashDelta / stepCount,
            720 * (0.5f + dashDelta) / stepCount
        ).apply {
            duration = (animDuration / stepCount / 2).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                arcOffset = (it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeAllListeners()
                    cancel()
                }
            })
        }

        /* Shrink the dash and rotate at the same time to give the appearance of continuous motion */
        val shrinkAnim = ValueAnimator.ofFloat(
            beginOffset,
            beginOffset + end - baseAngle
        ).apply {
            duration = (animDuration / stepCount / 2).toLong()
            interpolator = DecelerateInterpolator(1f)
            addUpdateListener {
                // startAngle rises from beginOffset by end - baseAngle while sweepAngle falls from
                // end to baseAngle, so startAngle + sweepAngle stays at end + beginOffset and the
                // arc's leading edge holds still as the trailing edge catches up.
                val value = (it.animatedValue as Float)
                startAngle = value as Float
                sweepAngle = end - value + beginOffset
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    cancel()
                    removeAllListeners()
                    // A shrink ends at -90 + (end - baseAngle) * (index + 1). With stepCount 4
                    // that gives 180, 450, 720 and 990, so index 2 is the first to restart the
                    // chain.
                    if (startAngle > maxAngle) {
                        startSpinning()
                    }
                }
            })
        }

        val tailAnim = ValueAnimator.ofFloat(
            720f * (0.5f + dashDelta) / stepCount,
            720f * (1 + dashDelta) / stepCount
        ).apply {
            duration = (animDuration / stepCount / 2).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                arcOffset = (it.animatedValue) as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeAllListeners()
                    cancel()
                }
            })
        }

        // Within a segment, grow runs alongside head, then shrink and tail start together once
        // head ends.
        return AnimatorSet().apply {
            this.play(growAnim).with(headMoveAnim)
            this.play(shrinkAnim).with(tailAnim).after(headMoveAnim)
        }
    }

    // ----- Paint styling

    private fun applyPaintStyle() {
        arcPaint.color = color
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = strokeWidth
        arcPaint.strokeCap = Paint.Cap.BUTT
        // Same hue as the arc at alpha 100 of 255.
        trackPaint.color = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color))
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = strokeWidth
        trackPaint.strokeCap = Paint.Cap.BUTT
    }

    /* Updates the bounds for the arc relative to size of the view */
    private fun updateBounds() {
        val paddingHorizontal = paddingLeft
        val paddingVertical = paddingTop
        // The arc is inset by the full stroke width plus padding, using the left and top padding
        // for both sides. For size 200, stroke 10 and no padding, the bounds are 10 to 190.
        val left = paddingHorizontal + strokeWidth
        val top = paddingVertical + strokeWidth
        val right = (size - strokeWidth) - paddingHorizontal
        val bottom = (size - strokeWidth) - paddingVertical
        bounds.set(left, top, right, bottom)
        // The icon takes the middle 26% to 74% of size, measured from the view's origin without
        // padding. For size 200 that is 52 to 148.
        icon?.setBounds((size * 0.26).toInt(),
            (size * 0.26).toInt(),
            (size * 0.74).toInt(),
            (size * 0.74).toInt()
        )
    }

    // ----- Public methods
    fun startSpinning() {
        // Resets the value that the shrink animators overwrote, so each new chain starts from the
        // resource angle.
        startAngle = resources.getInteger(R.integer.default_start_angle).toFloat()
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }
        sweepAngle = baseAngle
        animatorSet = AnimatorSet()
        var set: AnimatorSet? = null
        // The first segment is played with no predecessor, and each later one is set to start
        // after the previous segment.
        for (i in 0 until stepCount) {
            val next = createSegmentAnimator(i.toFloat())
            set?.let {
                animatorSet?.play(next)?.after(it)
            } ?: run {
                animatorSet?.play(next)
            }
            set = next
        }
        animatorSet?.start()
    }

    fun restart() {
        this.startSpinning()
    }

    fun stopSpinning() {
        // Nulling the set after cancelling lets a later startSpinning build a fresh chain. With no
        // running set, nothing happens.
        animatorSet?.let {
            it.cancel()
            it.removeAllListeners()
            animatorSet = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpinning()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Android arc angles are degrees clockwise from three o'clock, so -90 starts at twelve.
        // The track circle's radius is half the bounds width, placing it on the arc's stroke
        // center line.
        canvas.drawArc(bounds, startAngle + arcOffset, sweepAngle, false, arcPaint)
        canvas.drawCircle((size/2).toFloat(), (size /2).toFloat(), bounds.width()/2, trackPaint)
        icon?.draw(canvas)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val paddingHorizontal = paddingLeft + paddingRight
        val paddingVertical = paddingTop + paddingBottom
        // Example: measured 300 by 200 with padding 10 on every side gives 280 and 180, so size
        // becomes 180 and the view measures 200 by 200.
        val minWidth = measuredWidth - paddingHorizontal
        val minHeight = measuredHeight - paddingVertical
        val minimumDimension = if (minWidth < minHeight) minWidth else minHeight
        size = minimumDimension
        setMeasuredDimension(minimumDimension + paddingHorizontal, minimumDimension + paddingVertical)
        updateBounds()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Here size is the smaller full dimension, padding included, and it replaces the value
        // onMeasure stored.
        size = if (w < h) w else h
        updateBounds()
    }

    fun setIconDrawable(resourceID: Int) {
        icon = ResourcesCompat.getDrawable(resources, resourceID, null)
        updateBounds()
        invalidate()
    }

    override fun setVisibility(visibility: Int) {
        // Read before super changes it, so spinning starts or stops only when the visibility
        // actually changes.
        val currentVisibility = getVisibility()
        super.setVisibility(visibility)

        if (visibility != currentVisibility) {
            when (visibility) {
                VISIBLE -> {
                    startSpinning()
                }
                INVISIBLE, GONE -> {
                    stopSpinning()
                }
            }
        }
    }
}
