/*
 * ItemTouchHelper callback that allows only left swipes and no drag. It paints a solid red strip
 * and a delete icon in the space the item uncovers as it slides left. Subclasses supply onMove and
 * onSwiped, which SimpleCallback leaves abstract. The icon and its size are resolved once at
 * construction. Each onChildDraw then either draws the plain item at rest or paints the background
 * and icon before letting super translate the item.
 */
package com.quarilia.presentation.view.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R

abstract class SwipeDeleteCallback(
    context: Context,
) : ItemTouchHelper.SimpleCallback(
    0, ItemTouchHelper.LEFT
) {
    var context: Context = context
        private set

    private val deleteIcon = ContextCompat.getDrawable(
        context,
        R.drawable.ic_delete_alert,
    )
    /**
     * The !! makes construction throw if the drawable resolves to null.
     */
    private val iconWidth: Int = deleteIcon?.intrinsicWidth!!
    private val iconHeight: Int = deleteIcon!!.intrinsicHeight

    private val background = ColorDrawable();
    private val backgroundColor = Color.parseColor("#FF0031");

    /**
     * CLEAR mode erases the covered pixels to transparent instead of painting a color.
     */
    private val clearPaint: Paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    private fun drawClearRect(c: Canvas?, l: Float, t: Float, r: Float, b: Float) {
        c?.drawRect(l, t, r, b, clearPaint);
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int = super.getMovementFlags(recyclerView, viewHolder);


    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val itemView = viewHolder.itemView;
        val itemHeight = itemView.bottom - itemView.top;

        if (dX > 100f || dX == 100f) {

        }
        // At rest with no active gesture, the red background and icon are skipped and only super
        // draws the item.
        if (dX == 0f && !isCurrentlyActive) {
            drawClearRect(
                c,
                itemView.right + dX,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
            )
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive,
            );
            return;
        }

        background.color = backgroundColor;
        // A left swipe gives a negative dX, so with right at 1080 and dX of -300 the strip spans
        // 780 to 1080.
        background.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom,
        );

        background.draw(c);
        // The icon is centred vertically and inset from the right edge by the same gap; an item
        // height of 200 and an icon height of 48 give a 76 px gap.
        val iconTop = itemView.top + (itemHeight - iconHeight) / 2;
        val iconLeft = itemView.right - ((itemHeight - iconHeight) / 2) - iconWidth;
        val iconRight = itemView.right - ((itemHeight - iconHeight) / 2);
        val iconBottom = iconTop + iconHeight;

        deleteIcon?.setBounds(
            iconLeft, iconTop, iconRight, iconBottom
        );
        deleteIcon?.draw(c);

        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive,
        );
    }


    /**
     * Half the item's width must be swiped before the swipe counts.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.5f;

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1f;

}
