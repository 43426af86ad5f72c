package com.quarilia.presentation.view.utils.customUI

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.quarilia.R

/**
 * [QuariLiaLayout] is a custom layout that inflates a layout with a title label and adds
 * child views to a designated container.
 *
 * It provides helper methods for setting the title and adjusting text alignment.
 */
class QuariLiaLayout(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout(context, attrs) {

    private var childContainer: ViewGroup? = null

    /**
     * Left uninitialized when either layout attribute is missing, and setGravity and setTitleText
     * then throw.
     */
    private lateinit var genieTextView: TextView

    init {
        // Get the custom layout resources defined in XML.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.QuariLiaLayout
        ).apply {
            // Indices follow the attribute order of R.styleable.QuariLiaLayout. Nothing is
            // inflated unless both index 4 and index 0 resolve to resources.
            val layoutToInflate = getResourceId(4, 0)
            val childContainerID = getResourceId(0, 0)
            val titleText = getString(5)
            val titleAlignment = getInt(7, 0x800003)
            val titleTextColor = getColor(6, ContextCompat.getColor(context, R.color.colorWhite))
            recycle()

            if (layoutToInflate != 0 && childContainerID != 0) {
                // Inflate the layout and set up the container and title.
                val view = inflate(context, layoutToInflate, this@QuariLiaLayout)
                childContainer = view.findViewById(childContainerID)
                genieTextView = view.findViewById(R.id.text_genie_label)
                genieTextView.text = titleText

                genieTextView.gravity = titleAlignment
                // titleTextColor is already a resolved color value, so it is applied directly.
                genieTextView.setTextColor(titleTextColor)
            }
        }
    }

    /**
     * Override addView so that child views are added to the designated container.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Same routing as QuariLiaButton: the inflated layout goes to this view, and later
        // children go to the container.
        childContainer?.addView(child, index, params) ?: super.addView(child, index, params)
    }

    /**
     * Set the alignment for the header title.
     */
    fun setGravity(gravity: Int) {
        genieTextView.gravity = gravity
    }

    /**
     * Set the title text, parsed as HTML.
     */
    fun setTitleText(content: String) {
        // Legacy mode renders markup in content and a literal < or & may
        // not show as typed.
        genieTextView.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
