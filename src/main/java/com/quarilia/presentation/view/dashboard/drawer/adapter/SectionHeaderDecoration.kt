/*
 * Draws section header labels over a RecyclerView as an item decoration. A SectionCallback tells
 * it which adapter positions start a section and what title each position has. getItemOffsets
 * leaves headerOffset pixels of space above each section start. On the first draw, onDrawOver
 * inflates and measures one header view, then reuses it, relabelling and drawing it at each child
 * where the header condition holds. With sticky set, a drawn header is clamped so it never goes
 * above the list's top edge.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.Logger
import kotlin.math.max

class SectionHeaderDecoration(
    private val headerOffset: Int,
    private val sticky: Boolean,
    private val sectionCallback: SectionCallback
) : RecyclerView.ItemDecoration() {
    /**
     * A single header view is shared by every drawn header; it is rendered straight into the
     * canvas and is never added to the view hierarchy.
     */
    private var headerView: View? = null
    private var headerLabel: TextView? = null

    interface SectionCallback {
        fun isSectionStart(position: Int): Boolean
        fun getSectionTitle(position: Int): CharSequence
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // For a view that is being removed, getChildAdapterPosition can return NO_POSITION (-1),
        // and that value is passed to the callback as is.
        val pos = parent.getChildAdapterPosition(view)

        if (sectionCallback.isSectionStart(pos)) {
            outRect.top = headerOffset
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Inflating, looking up the label and measuring happen only once, so the header keeps the
        // size measured on the first draw.
        if (headerView == null) {
            headerView = inflateHeader(parent)
            headerView?.run {
                headerLabel = this.findViewById<View>(R.id.text_header_label) as TextView
            }
            measureHeader(headerView!!, parent)
        }

        val childCount = parent.childCount
        var previousHeader: CharSequence = ""
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            val sectionText = sectionCallback.getSectionTitle(adapterPosition)
            headerLabel!!.text = sectionText
            headerLabel!!.setTypeface(null, Typeface.BOLD)
            val operation =
                (previousHeader != sectionText && sectionCallback.isSectionStart(
                    adapterPosition
                ))
            Logger.logDebug(" operation: $operation  previous_header: ${previousHeader != sectionText}  call_back: $sectionText ")
            // A header is drawn above a child when its title differs from the last drawn title or
            // the child starts a section. So the topmost visible child normally gets one, and with
            // sticky set this keeps the current section's title pinned at the top.
            if (previousHeader != sectionText || sectionCallback.isSectionStart(
                    adapterPosition
                )
            ) {
                headerView?.run {
                    drawHeader(c, child, this)
                }
                previousHeader = sectionText
            }
        }
    }

    /**
     * save and restore keep the translation from leaking into later drawing. Without sticky, a
     * child with top 100 and a header 40 tall draws the header at 60, inside the reserved gap.
     * With sticky, a child with top 10 gives max(0, -30), so the header sits at 0.
     */
    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        c.save()
        if (sticky) {
            c.translate(
                0F,
                max(
                    0,
                    child.top - headerView.height
                ).toFloat()
            )
        } else {
            c.translate(0F, child.top.toFloat() - headerView.height)
        }
        headerView.draw(c)
        c.restore()
    }

    /**
     * The width is fixed to the parent's width minus padding, honouring the header's layout
     * params, while an unspecified height lets the header take its natural height. Laying it out
     * at 0,0 gives it bounds for draw, and the canvas translation does the positioning.
     */
    private fun measureHeader(view: View, parent: RecyclerView) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.UNSPECIFIED
        )

        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft +
                    parent.paddingRight, view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop +
                    parent.paddingBottom, view.layoutParams.height
        )

        view.measure(childWidth, childHeight)

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        Logger.logDebug(" child_width:  $childWidth  child_ht: $childHeight  measure_ht: ${view.measuredHeight}")
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_header_section, parent, false)
    }
}
