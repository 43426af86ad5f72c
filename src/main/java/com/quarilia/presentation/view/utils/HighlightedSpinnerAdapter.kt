/*
 * Marks one entry of a spinner's drop-down list with a background color. setSelectedPosition
 * records the index and refreshes the list, and getDropDownView then paints each row according to
 * whether its index equals the recorded one.
 */
package com.quarilia.presentation.view.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.quarilia.R

class HighlightedSpinnerAdapter(context: Context?, resource: Int, objects: Array<String>) :
    ArrayAdapter<CharSequence>(context!!, resource, objects) {
    /**
     * -1 matches no row index, so until setSelectedPosition is called every row is transparent.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Rows can be recycled through convertView, so the else branch resets the background to
        // transparent; without it, a reused row could keep the highlight from an earlier position.
        val v = super.getDropDownView(position, convertView, parent)
        if (position == selectedPosition) {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlack_fade))
        } else {
            v.setBackgroundColor(Color.TRANSPARENT)
        }
        return v
    }
}
