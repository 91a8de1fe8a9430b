/*
 * Draws a translucent panel with an expanding circular ripple in its center, both filled in the
 * enabled or disabled skin color. playAnimation cancels any running set and starts a 400 ms
 * AnimatorSet. The set's listeners update panelAlpha, rippleAlpha and progress and then
 * invalidate. onDraw turns these values into paint alphas and the ripple radius. The status
 * listener must be set before playAnimation, because only then is it attached.
 */
package com.baidu.car.radio.vts.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.baidu.car.radio.R
import com.baidu.car.radio.skin.helper.SkinColorResolver
import kotlin.math.max
import kotlin.math.min
import skin.support.content.res.SkinCompatResources

class PanelRippleView(context: Context) : View(context) {

    private var animatorSet: AnimatorSet? = null

    private var panelAlpha: Float = 0F
    private var rippleAlpha: Float = 0F
    private var progress: Float = 0F

    private var color: Int? = null
    private var statusListener: Animator.AnimatorListener? = null

    private val backgroundPaint = Paint()
    private val ripplePaint = Paint()

    private val alphaListener = ValueAnimator.AnimatorUpdateListener {
        onBackgroundAlphaUpdate(it)
    }
    private val rippleAlphaListener = ValueAnimator.AnimatorUpdateListener {
        onRippleAlphaUpdate(it)
    }
    private val progressListener = ValueAnimator.AnimatorUpdateListener {
        onProgressUpdate(it)
    }

    init {
        backgroundPaint.isAntiAlias = true
        ripplePaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        ripplePaint.style = Paint.Style.FILL
    }

    private fun onBackgroundAlphaUpdate(valueAnimator: ValueAnimator) {
        // The alpha arrays hold percentages: 60 becomes 0.6 here and 153 of 255 in onDraw.
        panelAlpha = (valueAnimator.animatedValue as Number).toFloat() / 100
        invalidate()
    }

    private fun onRippleAlphaUpdate(valueAnimator: ValueAnimator) {
        rippleAlpha = valueAnimator.animatedValue as Int / 100F
        invalidate()
    }

    private fun onProgressUpdate(valueAnimator: ValueAnimator) {
        progress = valueAnimator.animatedValue as Float
        invalidate()
    }

    fun playAnimation(startAnim: Boolean) {
        color = SkinCompatResources.getColor(
            context,
            if (startAnim) {
                R.color.vts_panel_enable_color
            } else {
                R.color.vts_panel_disable_color
            }
        )
        backgroundPaint.color = color!!
        ripplePaint.color = color!!
        animatorSet?.cancel()
        // Each value of the int array whose id SkinColorResolver.resolveColor returns becomes a
        // keyframe, and the keyframes are spaced evenly over the 400 ms.
        val alphaAnim = ValueAnimator.ofInt(
            *resources.getIntArray(
                SkinColorResolver.resolveColor(context, R.array.vts_panel_bg_alpha)
            )
        )
        alphaAnim.addUpdateListener(alphaListener)
        val rippleAlphaAnim = ValueAnimator.ofInt(
            *resources.getIntArray(
                SkinColorResolver.resolveColor(context, R.array.vts_panel_ripple_alpha)
            )
        )
        rippleAlphaAnim.addUpdateListener(rippleAlphaListener)
        // Runs with ValueAnimator's default accelerate-decelerate easing, so the ripple grows
        // fastest mid-way.
        val progressAnim = ValueAnimator.ofFloat(0F, 1F)
        progressAnim.addUpdateListener(progressListener)
        val playAnimSet = AnimatorSet()
        playAnimSet.duration = 400L
        playAnimSet.playTogether(alphaAnim, rippleAlphaAnim, progressAnim)
        playAnimSet.addListener(statusListener)
        animatorSet = playAnimSet
        animatorSet?.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Alphas are set here, after playAnimation has set the colors, because setting a paint's
        // color also replaces its alpha.
        backgroundPaint.alpha = (panelAlpha * 255).toInt()
        ripplePaint.alpha = (rippleAlpha * 255).toInt()
        // The panel rect is drawn first, so the ripple circle is painted over it.
        canvas?.drawRect(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            backgroundPaint
        )
        // Ripple grows from 80% of the short side to the long side as progress goes 0..1
        val panelSize = min(width.toFloat(), height.toFloat()) * 0.8F
        val rippleSize = max(width.toFloat(), height.toFloat())
        // For a 400 x 200 view, panelSize is 160 and rippleSize is 400, so the radius is 80 at
        // progress 0, 140 at 0.5 and 200 at 1.
        val radius = (panelSize + (rippleSize - panelSize) * progress) / 2
        canvas?.drawCircle(
            width / 2F,
            height / 2F,
            radius,
            ripplePaint
        )
    }

    fun setOnStatusListener(listener: Animator.AnimatorListener?) {
        statusListener = listener
    }
}
