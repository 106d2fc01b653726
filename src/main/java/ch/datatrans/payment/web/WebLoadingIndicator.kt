/*
 * Animates a 0–100 ProgressBar through a page load and fades it out. startLoading makes the bar
 * visible and fixes a start fraction. advanceProgress and completeLoading then animate from the
 * current progress toward targets computed from that start. fadeOut animates alpha down to 0. One
 * animator reference is shared: each new animator replaces it, and the progress methods cancel the
 * previous one first.
 */
package ch.datatrans.payment.web

import Di.AdvanceProgressCallback
import Di.AnimatorEndListener
import Di.AnimatorFactory
import Di.LoadingCompleteCallback
import Di.ProgressAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

/**
 * A ProgressBar that animates the loading progress of a web page and can fade itself out.
 */
internal class WebLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : ProgressBar(context, attrs) {

    companion object {
        private const val INITIAL_PROGRESS = 0
    }

    private var animator: ProgressAnimator? = null
    private var startProgress: Float = 0f

    init {
        // Progress is kept as a whole percent, so setProgress maps a 0–1 fraction onto this range.
        max = 100
    }

    /**
     * Resets the indicator, progress and alpha
     */
    fun reset() {
        animator?.cancel()
        progress = INITIAL_PROGRESS
        alpha = 0f
    }

    /**
     * Shows this indicator and animates its progress 13 % of the remaining way.
     */
    fun startLoading() {
        alpha = 1f
        val currentProgress = (progress / 100f).let {
            // A bar left at 100 % by an earlier load restarts from 0 instead of staying full.
            if (it == 1f) 0f else it
        }
        // Cancelling first stops an older animation's update listener from overwriting the
        // progress set here.
        animator?.cancel()
        startProgress = currentProgress
        setProgress(startProgress)
        animateProgress(0.13f, 1000, LinearInterpolator(), null)
    }

    /**
     * Animates the progress a bit further to show that the loading has advanced.
     */
    fun advanceProgress() {
        // startProgress is not moved here, so repeated calls aim at the same target; from a start
        // of 0 that target is 0.2.
        animator?.cancel()
        animateProgress(0.2f, 1500, DecelerateInterpolator(), AdvanceProgressCallback(this))
    }

    /**
     * Animates the indicator's progress to 100 %.
     */
    fun completeLoading() {
        animator?.cancel()
        animateProgress(1f, 400, AccelerateDecelerateInterpolator(), LoadingCompleteCallback(this))
    }

    /**
     * Fades the indicator out.
     */
    fun fadeOut(interpolator: AccelerateDecelerateInterpolator, function: () -> Unit) {
        val fadeOutAnimator = AnimatorFactory.create(alpha, 0f).apply {
            addUpdateListener(::updateAlpha)
            duration = 300L
            setInterpolator(interpolator)
            addListener(AnimatorEndListener(this, function))
        }
        fadeOutAnimator.start()
        animator = fadeOutAnimator
    }

    private fun setProgress(progress: Float) {
        // The fraction is truncated, e.g. 0.137 becomes 13.
        this.progress = (progress * 100).toInt()
    }

    private fun animateProgress(
        progressFactor: Float,
        duration: Long,
        interpolator: Interpolator,
        onFinished: (() -> Unit)?,
    ) {
        val currentProgress = progress / 100f
        // The target covers a share of the distance left from the start: with a start of 0.5 and
        // factor 0.13, 0.5 + 0.5 × 0.13 = 0.565; a factor of 1 always gives 1.
        val percentage = startProgress
            .plus((1f.minus(startProgress)).times(progressFactor))
        val progressAnimator = AnimatorFactory.create(currentProgress, percentage).apply {
            addUpdateListener(::updateProgress)
            this.duration = duration
            setInterpolator(interpolator)
            addListener(AnimatorEndListener(this, onFinished))
            start()
        }
        // Kept so that the next reset, startLoading, advanceProgress or completeLoading can cancel
        // it.
        animator = progressAnimator
    }

    private fun updateProgress(animator: ValueAnimator) {
        (animator.animatedValue as Float).let { progress ->
            setProgress(progress)
        }
    }

    private fun updateAlpha(animator: ValueAnimator) {
        (animator.animatedValue as Float).let { progress ->
            alpha = progress
        }
    }
}
