/*
 * Draws section header text over a RecyclerView's visible rows after the rows are drawn. For each
 * visible child with a valid adapter position, the StickyHeaderInterface supplies its header text,
 * and whenever that text differs from the last one drawn, a single header view is filled in,
 * measured, laid out and drawn against that child's bottom edge. The header view is inflated again
 * on every draw pass and reused for all children within the pass.
 */
package com.lanteria.excelsior.common

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.inflateView
import kotlin.math.max

class HeaderItemDecoration(private val stickyHeader: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        fun getHeaderText(position: Int): String?
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val headerView = parent.context.inflateView(R.layout.item_video_template_header, parent, false)

        val childCount = parent.childCount
        if (childCount > 0) {
            var previousHeader = ""
            (0 until childCount).forEach { layoutPosition ->
                val child = parent.getChildAt(layoutPosition) ?: return@forEach
                val adapterPosition = parent.getChildAdapterPosition(child)
                if (adapterPosition == RecyclerView.NO_POSITION) return@forEach

                // Children with no header text are skipped and leave previousHeader unchanged.
                val header = stickyHeader.getHeaderText(adapterPosition) ?: return@forEach
                if (previousHeader != header) {
                    headerView.findViewById<TextView>(R.id.txt_header).text = header
                    previousHeader = header
                    measureAndLayout(parent, headerView)
                    drawHeader(c, child, headerView)
                }
            }
        }
    }

    private fun measureAndLayout(parent: ViewGroup, headerView: View) {
        val parentWidth = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeight = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // The width spec is the parent width less horizontal padding, and the height spec is
        // unbounded, so the header sizes to its own content.
        val childWidth = ViewGroup.getChildMeasureSpec(parentWidth, parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(parentHeight, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)
        headerView.measure(childWidth, childHeight)
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        c.save()
        // Aligns the header's bottom with the child's bottom, clamped at the canvas top; e.g.
        // child.bottom 40 with a 100px header gives top 0.
        val top = max(0, child.bottom - headerView.height)
        c.translate(0f, top.toFloat())
        headerView.draw(c)
        c.restore()
    }
}
