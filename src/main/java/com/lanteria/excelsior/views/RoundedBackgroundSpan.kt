/*
 * Draws the span's text over a filled rounded rectangle in two fixed resource colours. getSize
 * reserves the measured text width plus 24 pixels plus extraWidth. draw fills a box from x that is
 * the text width plus 24 wide, with corner radius 8, then draws the text 12 pixels in from x. For
 * example, text 100 pixels wide reserves 124 plus extraWidth, and extraWidth is left as blank
 * space after the box.
 */
package com.lanteria.excelsior.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.TypedValue
import com.lanteria.excelsior.R

class RoundedBackgroundSpan(
    private val context: Context,
    private val extraWidth: Int,
) : ReplacementSpan() {
    private val backgroundColor = context.getColor(R.color.color_F1F1F7)
    private val textColor = context.getColor(R.color.color_010038)

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val newTextSize = 15f
        // This mutates the shared paint, so the width measured for the box below is taken at 15sp,
        // not at the paint's incoming size.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, newTextSize, context.resources.displayMetrics)


        val rect =
            RectF(x, top.toFloat(), x + measureTextRange(paint, text, start, end) + 24, bottom + 0F)
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, 8f, 8f, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + 12, y + 0F, paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // The paint is measured as passed in, without the 15sp size that draw applies.
        return Math.round(paint.measureText(text, start, end)) + 24 + extraWidth
    }

    private fun measureTextRange(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        return paint.measureText(text, start, end)
    }

    companion object
}
