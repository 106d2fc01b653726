/*
 * Recolors ticket screen views for a color-inverted display mode. invertTree walks a view
 * hierarchy and inverts text, backgrounds, images and progress spinners, while invertTextView
 * inverts a single TextView; both remember their work in a view tag under invertedTagKey. The
 * other helpers set colors from resources, format a travel duration into a string resource, or
 * show or hide a TextView depending on whether text is present.
 */
package app.ticket.ui

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView

import com.zalririx.androidkit.R
import com.zalririx.common.resources.R as ResourcesR
import com.zalririx.common.ui.R as UiR

import java.util.Locale
import java.util.concurrent.TimeUnit

object ColorInverter {

    /**
     * This 4x5 color matrix turns each RGB channel into 255 minus itself and keeps alpha, so a red
     * value of 200 becomes 55.
     */
    private val INVERT_MATRIX = floatArrayOf(
        -1F, 0F, 0F, 0F, 255F,
        0F, -1F, 0F, 0F, 255F,
        0F, 0F, -1F, 0F, 255F,
        0F, 0F, 0F, 1F, 0F
    )

    private val invertedTagKey = R.integer.invertedColorTagId

    /**
     * Invert all:
     * - text color
     * - background color
     * - image color
     * - progress bar color
     *
     * Except for the ticket travel time text view.
     */
    fun invertTree(root: ViewGroup, enableColorInversion: Boolean) {
        // The tag makes a second call on the same root a no-op, so colors are not inverted back.
        // Nothing here clears the tag, so passing false later does not restore the original
        // colors.
        if (enableColorInversion && root.getTag(invertedTagKey) != true) {
            root.setTag(invertedTagKey, true)
            // Only a NestedScrollView root gets its own background inverted. Nested ViewGroups
            // match the first when branch and recurse, so their backgrounds are never passed to
            // invertBackground.
            if (root is NestedScrollView) {
                invertBackground(root)
            }
            root.children.forEach {
                when (it) {
                    is ViewGroup -> {
                        invertTree(it, enableColorInversion)
                    }
                    is ImageView -> {
                        it.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
                    }
                    is TextView -> {
                        //  The Ticket Screen's Travel Time TextView is skipped here.
                        if (it.id != R.id.textview_ticket_travel_time) {
                            it.setTextColor(invertColor(it.currentTextColor))
                            val textBackground = it.background
                            // Only fully opaque text backgrounds get the filter. Drawables with
                            // any transparency keep their colors.
                            if (textBackground != null && textBackground.alpha == 255) {
                                textBackground.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
                            }
                        }
                    }
                    is ProgressBar -> {
                        // Only the indeterminate drawable is filtered, so a determinate progress
                        // drawable keeps its colors.
                        it.indeterminateDrawable.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
                    }
                    else -> {
                        // Any other view is handled through invertBackground, which changes only
                        // plain ColorDrawable backgrounds.
                        invertBackground(it)
                    }
                }
            }
        }
    }

    fun setDurationText(
        textView: TextView,
        durationInMillis: Long,
    ) {
        val hours: Long = TimeUnit.MILLISECONDS.toHours(durationInMillis)
        // Minutes and seconds are the remainders after whole hours and whole minutes. For example,
        // 3,725,000 ms gives 1 h, 62-60=2 min and 3725-3720=5 s, shown as "01:02:05". 125,000 ms
        // has no hours and is shown as "02:05".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationInMillis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationInMillis))

        val hms: String =
            if (hours > 0) String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            else String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)

        // The formatted time is passed as the argument of the travel-time string resource.
        textView.text = textView.resources.getString(ResourcesR.string.TicketScreenTravelTime, hms)
    }

    fun setTextStyle(textView: TextView, enableColorInversion: Boolean, disableColorByDefault: Boolean) {
        fun getBackgroundColor(): Int {
            return if (enableColorInversion)
                UiR.color.secondary_broken_white
            else
                UiR.color.zalririx_red
        }
        fun getTextColor(): Int {
            return if (enableColorInversion)
                UiR.color.grayscale_020
            else
                UiR.color.grayscale_100
        }

        textView.setTextColor(ContextCompat.getColor(textView.context, getTextColor()))
        textView.setBackgroundColor(ContextCompat.getColor(textView.context, getBackgroundColor()))

        // In this case the colors just set are overwritten. The background is inverted again from
        // the resource color, and the text from the color set on the line before.
        if (disableColorByDefault) {
            // Apply the inverted colors instead
            textView.setBackgroundColor(invertColor(ContextCompat.getColor(textView.context, getBackgroundColor())))
            textView.setTextColor(invertColor(textView.currentTextColor))
        }
    }

    fun setHighlightBackground(constraintLayout: ConstraintLayout, enableUnderSurveyHighlight: Boolean) {
        val colorId = if (enableUnderSurveyHighlight) {
            UiR.color.orange
        } else {
            UiR.color.general_confirm
        }
        constraintLayout.setBackgroundColor(ContextCompat.getColor(constraintLayout.context, colorId))
    }

    /**
     * Invert only the text color and background color.
     */
    fun invertTextView(
        textView: TextView,
        enableColorInversion: Boolean
    ) {
        // The tag holds the last requested state, so repeating the same state does nothing.
        // Passing false only records the tag and leaves the colors as they are.
        if (textView.getTag(invertedTagKey) != enableColorInversion) {
            textView.setTag(invertedTagKey, enableColorInversion)
            if (enableColorInversion) {
                textView.setTextColor(invertColor(textView.currentTextColor))
                textView.background?.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
            }
        }
    }

    fun invertBackground(view: View) {
        val background = view.background
        // Gradient, shape or image backgrounds are left unchanged.
        if (background is ColorDrawable) {
            view.setBackgroundColor(invertColor(background.color))
        }
    }

    /**
     * The result is always opaque because alpha is dropped. For example, 0x80FF0000 becomes
     * 0xFF00FFFF.
     */
    fun invertColor(colorInt: Int): Int {
        return Color.rgb(
            255 - colorInt.shr(16).and(0xff),
            255 - colorInt.shr(8).and(0xff),
            255 - colorInt.shr(0).and(0xff),
        )
    }

    fun setTextOrHide(textView: TextView, text: String?) {
        // A null value hides the view with GONE, which removes its space from the layout. An empty
        // string still shows the view.
        if (text != null) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.GONE
        }
    }
}
