/*
 * Inflates a layout holding a bus image and a bus stop image into this ConstraintLayout and slides
 * the bus horizontally up to the stop. runBusAnimation builds the movement from the bus's measured
 * width and the stop's x position. If the bus has no width yet, it defers itself to a one-shot
 * global layout listener that calls it again after layout. stopBusAnimation cancels the most
 * recently built animation.
 */
package com.zalririx.androidkit.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalririx.androidkit.R
import java.util.concurrent.atomic.AtomicBoolean

class BusAnimation @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val TAG = "BusAnimation"

    private lateinit var busStop: ImageView
    private lateinit var bus: ImageView
    private var busAnimation: Animation? = null

    // Set by the first deferred call and never cleared, so this view registers at most one layout
    // listener over its lifetime.
    private val animationRequested = AtomicBoolean(false)

    //region Init
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the inflated children are added to this layout and the returned
        // view is this layout, so the lookups below search those children.
        val view = inflater.inflate(R.layout.bus_layout, this, true)
        bus = view.findViewById(R.id.animationBus)
        busStop = view.findViewById(R.id.animationBusStop)
    }
    //endregion

    fun runBusAnimation() {
        Log.d(TAG, "startAnimation()")
        if (bus.width != 0) {
            Log.d(TAG, "busStop.x=${busStop.x} mw=${busStop.width}")
            Log.d(TAG, "bus.x=${bus.x} bus.width=${bus.width} busStop.width=${busStop.width}")
            // Deltas are relative to the bus's laid-out x. Example: bus width 100 and busStop.x
            // 600 move it from -100 to 500, with no vertical change.
            busAnimation = TranslateAnimation(- bus.width.toFloat(), busStop.x - bus.width, 0f, 0f)
            busAnimation?.duration = 5000L
            // Keeps the bus drawn at its end position after the five seconds instead of snapping
            // back.
            busAnimation?.fillAfter = true
            busAnimation?.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator)
            bus.startAnimation(busAnimation)
        } else {
            // The bus has no width yet: retry once after the next layout pass
            if (!animationRequested.getAndSet(true)) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed before re-running so later layout passes do not trigger the
                        // animation again.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        runBusAnimation()
                    }
                })
            }
        }
    }

    fun stopBusAnimation() {
        busAnimation?.cancel()
    }
}
