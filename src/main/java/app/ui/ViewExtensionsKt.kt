package app.ui

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.zalririx.common.model.CircularProgressUiModel
import com.zalririx.common.ui.model.CommunityDrawableUiModel
import com.zalririx.common.ui.model.Visibility
import app.ui.focus.FocusBackgroundListener
import logging.Logger
import okhttp3.Headers

/**
 * Loads an image into this [ImageView] using Coil, with a circular progress drawable
 * created from [CircularProgressUiModel] and the model's fallback image.
 *
 * Any provided [CommunityDrawableUiModel.extraHeaders] are attached as HTTP
 * headers to the Coil request.
 *
 * @receiver [ImageView] that will display the loaded image.
 * @param image Model describing the image source, headers and fallback image.
 */
fun ImageView.loadImage(image: CommunityDrawableUiModel) {
    // Null extraHeaders gives an empty header set. A repeated key is added as a separate entry,
    // and add throws IllegalArgumentException for an invalid name or value.
    val headers = Headers.Builder().apply {
        image.extraHeaders?.forEach { (key, value) ->
            add(key, value)
        }
    }
    Logger.debug("Load image: ${image.url}")
    // The shared Coil loader of the app, not a new one per call.
    val imageLoader = context.imageLoader
    val imageRequest = ImageRequest.Builder(context).data(data = image.url).target(this).apply {
        crossfade(true)
        // A new progress drawable is built on every call.
        placeholder(CircularProgressUiModel().toDrawable(context))
        error(image.fallbackImage)
        headers(headers.build())
    }.build()
    // enqueue returns at once; the image is loaded and set asynchronously.
    imageLoader.enqueue(imageRequest)
}

/**
 * Assigns [invokableBlock] as the click handler for this [Button].
 * The provided function receives no parameters and will be invoked when the button is clicked.
 *
 * @receiver [Button] that will trigger the callback on click.
 * @param invokableBlock function to execute when the button is pressed.
 */
fun Button.setOnClickBlock(invokableBlock: () -> Unit) {
    // The clicked view is not passed on to the block.
    setOnClickListener { invokableBlock() }
}

/**
 * Converts a dimension from density-independent pixels (dp) to physical pixels (px),
 * based on the current display metrics of the given view.
 *
 * @param dp The value in density-independent pixels to convert.
 * @return The equivalent dimension in physical pixels.
 */
fun View.dpToPx(dp: Float): Float {
    // The result is not rounded; for example, 16dp at density 2.0 gives 32.0px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    )
}

/**
 * Sets an accessibility delegate on this [View] that provides the given [AccessibilityNodeInfoCompat] when
 * [View.onInitializeAccessibilityNodeInfo] is called.
 *
 * @param action lambda receiving the [AccessibilityNodeInfoCompat] so clients can customize the node info
 *               (e.g., add labels, actions, or states for accessibility services).
 */
fun View.setAccessibilityInfoListener(action: ((AccessibilityNodeInfoCompat) -> Unit)?) {
    // This replaces any existing delegate on the view. With a null action the node keeps only its
    // default info.
    ViewCompat.setAccessibilityDelegate(
        this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View, info: AccessibilityNodeInfoCompat
            ) {
                // Default info is filled first, so action only adds to it or overrides it.
                super.onInitializeAccessibilityNodeInfo(host, info)
                action?.invoke(info)
            }
        })
}

/**
 * Sets a [FocusBackgroundListener] built from this view's resources and background
 * as the focus-change listener.
 *
 * @receiver [View] to which the focus behavior is applied.
 */
fun View.setFocusHighlight() {
    // The current background drawable is captured now, so a later setBackground is not seen by the
    // listener. Any earlier focus listener is replaced.
    onFocusChangeListener = FocusBackgroundListener(
        resources = resources, backgroundCard = background
    )
}

/**
 * Sets the text color of this [TextView] using a resource color id.
 *
 * @receiver [TextView] whose text color will be changed.
 * @param colorResId Color resource id (for example, `R.color.grayscale_100`).
 */
fun TextView.setTextColorRes(colorResId: Int) {
    // Unlike getColorOrBlack, an unknown id throws Resources.NotFoundException here.
    setTextColor(context.getColor(colorResId))
}

/**
 * Applies a [Visibility] model to the receiver [View] by mapping it to the corresponding
 * Android visibility constant via [Visibility.visibility].
 *
 * @param visibility The desired visibility state to apply.
 */
fun View.setVisibilityModel(visibility: Visibility) {
    this.visibility = visibility.visibility
}

/**
 * [Visibility.VISIBLE] for true, [Visibility.GONE] for false.
 */
fun Boolean.toVisibility(): Visibility = if (this) Visibility.VISIBLE else Visibility.GONE
