/*
 * Draws a pulsing status dot: a skinned gradient drawable centered in a square view, under a
 * stroked circle. playAnimation picks the enabled or disabled color and builds a 400 ms
 * AnimatorSet. The set's three update listeners write alpha, radius and strokeWidth and then
 * invalidate, so onDraw repaints from those fields on each frame. Sizes come from dimension
 * resources read in init. The status listener must be set before playAnimation, because it is
 * attached only when a set is built.
 */
package com.baidu.car.radio.vts.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import com.baidu.car.radio.R
import skin.support.content.res.SkinCompatResources

class DotAnimView(context: Context) : View(context) {

    private var color: Int? = null
    private var animatorSet: AnimatorSet? = null

    private var alpha: Float = 0F
    private var radius: Float = 0F
    private var strokeWidth: Float = 0F

    /**
     * Loaded only when playAnimation gets true. A later false call keeps drawing the earlier
     * drawable, and before any start call only the circle is drawn.
     */
    private var drawable: Drawable? = null
    private var statusListener: Animator.AnimatorListener? = null

    private val paint = Paint()
    private val cycleRadii = FloatArray(3)
    private val cycleStrokeWidths = FloatArray(3)

    private val alphaListener = ValueAnimator.AnimatorUpdateListener {
        onAlphaUpdate(it)
    }
    private val radiusListener = ValueAnimator.AnimatorUpdateListener {
        onRadiusUpdate(it)
    }
    private val strokeWidthListener = ValueAnimator.AnimatorUpdateListener {
        onStrokeWidthUpdate(it)
    }

    init {
        // dotSize and gradientDiameter live in the companion object, so every new instance
        // overwrites the values that all instances read. The gradient dimension is a radius,
        // doubled here into a diameter.
        dotSize = context.resources.getDimensionPixelSize(R.dimen.vts_dot_anim_view_size)
        gradientDiameter = context.run {
            resources.getDimensionPixelSize(R.dimen.vts_dot_anim_gradient_radius)
        } * 2
        cycleRadii[0] = context.resources.getDimensionPixelSize(R.dimen.vts_dot_anim_cycle_radius_1)
                .toFloat()
        cycleRadii[1] = context.resources.getDimensionPixelSize(R.dimen.vts_dot_anim_cycle_radius_2)
                .toFloat()
        cycleRadii[2] = context.resources.getDimensionPixelSize(R.dimen.vts_dot_anim_cycle_radius_3)
                .toFloat()
        cycleStrokeWidths[0] = context.resources.getDimensionPixelSize(
            R.dimen.vts_dot_anim_cycle_stroke_width_1
        ).toFloat()
        cycleStrokeWidths[1] = context.resources.getDimensionPixelSize(
            R.dimen.vts_dot_anim_cycle_stroke_width_2
        ).toFloat()
        cycleStrokeWidths[2] = context.resources.getDimensionPixelSize(
            R.dimen.vts_dot_anim_cycle_stroke_width_3
        ).toFloat()

        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
    }

    private fun onAlphaUpdate(valueAnimator: ValueAnimator) {
        alpha = valueAnimator.animatedValue as Float
        invalidate()
    }

    private fun onRadiusUpdate(valueAnimator: ValueAnimator) {
        radius = valueAnimator.animatedValue as Float
        invalidate()
    }

    private fun onStrokeWidthUpdate(valueAnimator: ValueAnimator) {
        strokeWidth = valueAnimator.animatedValue as Float
        invalidate()
    }

    fun playAnimation(startAnim: Boolean) {
        color = SkinCompatResources.getColor(
            context,
            if (startAnim) {
                R.color.vts_dot_enable_color
            } else {
                R.color.vts_dot_disable_color
            }
        )
        if (startAnim) {
            drawable = SkinCompatResources.getDrawable(context, R.drawable.drawable_vts_dot_anim)
            // Center the gradient drawable inside the dot view
            val designatedOffset = (dotSize / 2) - (gradientDiameter / 2)
            // With a 150 px dot and an 80 px diameter, the offset is 75 - 40 = 35, which gives
            // bounds 35..115 on both axes.
            drawable?.bounds = Rect(
                designatedOffset,
                designatedOffset,
                designatedOffset + gradientDiameter,
                designatedOffset + gradientDiameter
            )
        }
        paint.color = color!!
        // Stops the previous set first, because the shared update listeners would otherwise let
        // old and new animators write the same fields at once.
        animatorSet?.cancel()
        // Three keyframes split the 400 ms into two 200 ms segments, and the linear interpolator
        // keeps each segment even: at 100 ms alpha is 0.85, and at 200 ms it is 0.7.
        val alphaAnim = ValueAnimator.ofFloat(1F, 0.7F, 0F)
        alphaAnim.addUpdateListener(alphaListener)
        alphaAnim.interpolator = LinearInterpolator()
        val radiusAnim = ValueAnimator.ofFloat(
            cycleRadii[0],
            cycleRadii[1],
            cycleRadii[2]
        )
        radiusAnim.addUpdateListener(radiusListener)
        val strokeWidthAnim = ValueAnimator.ofFloat(
            cycleStrokeWidths[0],
            cycleStrokeWidths[1],
            cycleStrokeWidths[2]
        )
        strokeWidthAnim.addUpdateListener(strokeWidthListener)
        val playAnim = AnimatorSet()
        // The set's duration is applied to every child, so the three animators run in step. Radius
        // and stroke width keep ValueAnimator's default easing.
        playAnim.duration = 400L
        playAnim.playTogether(alphaAnim, radiusAnim, strokeWidthAnim)
        playAnim.addListener(statusListener)
        animatorSet = playAnim
        animatorSet?.start()
    }

    fun getSize(): Int {
        return dotSize
    }

    override fun onDraw(canvas: Canvas) {
        // The 0..1 fraction is scaled to the drawable's 0..255 alpha, so 0.7 becomes 178. The
        // circle is drawn after the drawable, so it sits on top, and its opacity is not animated.
        drawable?.alpha = (alpha * 255).toInt()
        drawable?.draw(canvas!!)
        paint.strokeWidth = strokeWidth
        canvas?.drawCircle(
            width / 2F,
            height / 2F,
            radius,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and always asks for a dotSize square, which is also the value
        // getSize reports.
        setMeasuredDimension(dotSize, dotSize)
    }

    fun setOnStatusListener(listener: Animator.AnimatorListener?) {
        statusListener = listener
    }

    companion object {
        private var dotSize = 150
        private var gradientDiameter = 80
    }
}
