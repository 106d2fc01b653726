/*
 * Paints a filled card with a small upward triangle on its top edge behind an inflated layout
 * holding a message, an optional image and two buttons. The layout is inflated into the view
 * itself at construction, and setPopOverData binds a MessagePopOverModel to it later. Each size
 * change rebuilds two paths in place, the drawn card and a simpler convex shape, and installs an
 * outline provider that picks one of them by API level.
 */
package com.zalririx.androidkit.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalririx.common.model.MessagePopOverModel
import com.zalririx.common.ui.R
import app.databinding2.PopOverViewBinding
import logging.Logger2
import app.ui.getColorOrBlack as getColorCompat
import app.ui.setOnClickBlock

/*
* Card-like view with a pointer notch on its top edge, showing a message,
* an optional image and two buttons.
*/
class PopOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = context.getColorCompat(R.color.grayscale_100)
    }
    private val roundedPath: Path = Path()
    private val simplePath: Path = Path()
    private val cornerRadius : Float = resources.getDimension(R.dimen.card_background_rounding)
    /**
     * Unit for the notch: its height and its x positions are multiples of this spacing.
     */
    private val spacing : Float = resources.getDimension(R.dimen.spacing_m)
    /**
     * Card rectangle; left stays 0 and top is set to spacing, leaving that strip free for the
     * notch tip.
     */
    private val bounds : RectF = RectF()
    private val binding : PopOverViewBinding

    init {
        binding = PopOverViewBinding.inflate(LayoutInflater.from(context), this)
        // A layout skips its own onDraw unless told otherwise, and onDraw paints the card.
        setWillNotDraw(false)
    }

    /**
     * Each call replaces both click blocks; a null text id sets that button's text to null, so it
     * shows no label.
     */
    fun setPopOverData(popOverModel: MessagePopOverModel,
                       primaryButtonAction: () -> Unit,
                       secondaryButtonAction: () -> Unit
    ) {
        Logger2.log("Set popup data: $popOverModel")
        with(binding) {
            message.text = popOverModel.message
            primaryButton.apply {
                text = popOverModel.primaryButtonTextId?.let { context.getString(it) }
                setOnClickBlock { primaryButtonAction() }
            }
            secondaryButton.apply {
                text = popOverModel.secondaryButtonTextId?.let { context.getString(it) }
                setOnClickBlock { secondaryButtonAction() }
            }
            popOverModel.imageId?.let {
                image.setImageResource(it)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * A ViewGroup draws its children after onDraw, so the card path sits behind the inflated
     * content.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(roundedPath, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, spacing 16 on a 300x200 view gives a card from (0,16) to (300,200).
        bounds.apply {
            top = spacing
            right = w.toFloat()
            bottom = h.toFloat()
        }
        // Rounded card with a triangular notch pointing up
        roundedPath.apply {
            reset()
            addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
            // The triangle runs from (spacing, spacing) up to (2*spacing, 0) and back down; with
            // spacing 16 its base spans x 16 to 48 and its tip is at 32, and the base overlaps the
            // card top so both fill as one shape.
            moveTo(spacing, spacing)
            lineTo(spacing * 2, 0f)
            lineTo(spacing * 3, spacing)
            close()
        }
        // Convex approximation used for the outline before API 30
        simplePath.apply {
            reset()
            // Square-cornered outline with a shallow peak at (2*spacing, spacing/3) above the
            // notch; spacing 15 puts the peak at y 5.
            moveTo(0f, spacing)
            lineTo(spacing * 2, spacing / 3)
            lineTo(w.toFloat(), spacing)
            lineTo(w.toFloat(), h.toFloat())
            lineTo(0f, h.toFloat())
            close()
        }
        // The provider keeps these same Path objects, so a later rebuild also changes what
        // getOutline reports.
        outlineProvider = RoundedOutlineProvider(roundedPath, simplePath)
    }

    private class RoundedOutlineProvider(
        private val path: Path,
        private val simplePath: Path
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(path)
            } else {
                outline.setConvexPath(simplePath)
            }
        }
    }
}
