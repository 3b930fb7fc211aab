/*
 * Draws a blurred, translucent dark copy of the image's drawable underneath the image, sized by
 * customElevation. The RenderScript objects are built on an IO coroutine when the view attaches
 * and destroyed on detach, after waiting for that setup. On a draw after setup, the shadow is
 * rendered once into shadowBitmap and reused until invalidate() clears it. The blur radius grows
 * linearly with elevation up to a 24dp ceiling.
 */
package com.draratro.dtv.livingfit.theme.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.Matrix3f
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.ScriptIntrinsicColorMatrix
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ShadowedImageView : AppCompatImageView {

    companion object {
        private const val MAX_ELEVATION_DP = 24F
        private const val MAX_BLUR_RADIUS = 25F
        private const val SHADOW_ALPHA = 0.161F
    }

    private lateinit var rs: RenderScript
    private lateinit var blurScript: ScriptIntrinsicBlur
    private lateinit var colorMatrixScript: ScriptIntrinsicColorMatrix

    /**
     * Set on every attach; onDraw treats only a completed, non-cancelled job as meaning the
     * lateinit RenderScript fields are assigned.
     */
    private var initJob: Job? = null

    private var shadowBitmap: Bitmap? = null

    /**
     * Compared in pixels against 24dp converted to pixels; the setter's invalidate() also drops
     * the cached shadow so it is rebuilt at the new radius.
     */
    var customElevation: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        // The RenderScript objects are created on an IO coroutine, so until that finishes, and
        // again after each re-attach until the new setup finishes, no shadow is drawn; the init
        // job then asks for a redraw on the UI thread.
        if (!isInEditMode &&
            initJob?.let { it.isCompleted && !it.isCancelled } == true &&
            customElevation > 0f &&
            drawable != null) {
            if (shadowBitmap == null) {
                shadowBitmap = getShadowBitmap(getBitmapFromDrawable())
            }
            shadowBitmap?.let {
                val bounds = drawable.copyBounds()
                val blurRadius = getBlurRadius()
                // The bitmap keeps a margin of the radius on every side. Shifting left by the full
                // radius lines it up sideways, while shifting up by only half leaves the shadow
                // about r/2 lower than the image.
                canvas.drawBitmap(
                    it,
                    bounds.left.toFloat() - blurRadius,
                    bounds.top.toFloat() - (blurRadius / 2),
                    null
                )
            }
        }

        super.onDraw(canvas)
    }

    /**
     * Every invalidate() call discards the cached shadow, so the next draw builds a fresh one.
     */
    override fun invalidate() {
        shadowBitmap = null
        super.invalidate()
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            initJob = CoroutineScope(Dispatchers.IO).launch {
                rs = RenderScript.create(context)
                colorMatrixScript = ScriptIntrinsicColorMatrix.create(rs)
                blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                postInvalidate()
            }
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Joining first ensures the lateinit scripts are assigned before destroy; this blocks
            // the calling thread until setup ends.
            runBlocking {
                initJob?.join()
                blurScript.destroy()
                colorMatrixScript.destroy()
                rs.destroy()
            }
        }
        super.onDetachedFromWindow()
    }

    private fun getBlurRadius(): Float {
        val maxElevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            MAX_ELEVATION_DP,
            resources.displayMetrics
        )
        // Example: at density 2, 24dp is 48px, so an elevation of 24px gives 24/48*25 = 12.5, and
        // 96px gives 50, capped to 25.
        return (customElevation / maxElevation * MAX_BLUR_RADIUS).coerceAtMost(MAX_BLUR_RADIUS)
    }

    private fun getShadowBitmap(src: Bitmap): Bitmap {
        val inAllocation = Allocation.createFromBitmap(rs, src)
        val outAllocation = Allocation.createTyped(rs, inAllocation.type)

        // Turn the image into a black silhouette with reduced alpha, then blur it
        val boxMatrix = Matrix3f(floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f))
        colorMatrixScript.setColorMatrix(boxMatrix)
        colorMatrixScript.setAdd(0f, 0f, 0f, -(1f - SHADOW_ALPHA))
        colorMatrixScript.forEach(inAllocation, outAllocation)

        blurScript.setRadius(getBlurRadius())
        // The blur reads the silhouette and writes back into inAllocation, so copyTo overwrites
        // src and the returned bitmap is the same object passed in.
        blurScript.setInput(outAllocation)
        blurScript.forEach(inAllocation)
        inAllocation.copyTo(src)
        inAllocation.destroy()
        outAllocation.destroy()
        return src
    }

    private fun getBitmapFromDrawable(): Bitmap {
        val blurRadius = getBlurRadius()
        // Widened by the truncated radius on each side so the blur is not clipped: a 100x50 view
        // at radius 12.5 gets a 124x74 bitmap. Non-positive sizes fall back to 1x1.
        val nonRoundedBitmap = (
                if (width + 2 * blurRadius.toInt() > 0 &&
                    (height + 2 * blurRadius.toInt()) > 0) {
                    Bitmap.createBitmap(
                        width + 2 * blurRadius.toInt(),
                        height + 2 * blurRadius.toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                })
        val canvas = Canvas(nonRoundedBitmap)
        // Padding and imageMatrix place the drawable where the ImageView itself draws it, offset
        // by the blur margin.
        canvas.translate(paddingLeft + blurRadius, paddingTop + blurRadius)
        if (imageMatrix != null) canvas.concat(imageMatrix)
        drawable.draw(canvas)

        return nonRoundedBitmap
    }
}
