package com.zalririx.androidkit.signup.welcome

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A layout that measures itself with an exact height taken from the measured size of its
 * grandparent view, or with an unspecified height when that size is not positive.
 */
class FullScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Returns the grandparent's measured height in portrait and its measured width otherwise,
     * falling back to [heightMeasureSpec] in portrait and [widthMeasureSpec] otherwise when the
     * grandparent is not a [ViewGroup].
     */
    private fun measureParentHeight(heightMeasureSpec: Int, widthMeasureSpec: Int): Int =
        when (resources.configuration.orientation) {
            // Outside portrait the grandparent's width is returned, so the height follows the
            // shorter screen side.
            ORIENTATION_PORTRAIT ->
                (parent.parent as? ViewGroup)?.measuredHeight
                    ?: heightMeasureSpec
            else ->
                (parent.parent as? ViewGroup)?.measuredWidth
                    ?: widthMeasureSpec
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentHeight = measureParentHeight(heightMeasureSpec, widthMeasureSpec)
        // A positive size pins the height exactly; zero, as for a grandparent not yet measured,
        // leaves the height open so the content sizes itself.
        val heightMode = if (parentHeight > 0) MeasureSpec.EXACTLY else MeasureSpec.UNSPECIFIED

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(parentHeight, heightMode)
        )
    }
}
