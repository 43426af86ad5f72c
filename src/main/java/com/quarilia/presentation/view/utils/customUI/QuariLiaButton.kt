package com.quarilia.presentation.view.utils.customUI

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.Logger

/**
 * [QuariLiaButton] is a custom view that inflates a layout containing a button.
 *
 * Child views are added to a designated container of the inflated layout, and methods
 * are provided for setting the button text and handling click events.
 */
@SuppressLint("CustomViewStyleable")
class QuariLiaButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Only assigned when both layout attributes resolve, so setText and setOnClickListener must
     * not be called on an instance whose attributes were missing.
     */
    private lateinit var customButton: Button
    private var childContainer: ViewGroup? = null

    init {
        // Retrieve the custom attributes from the XML.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonWrappedLayout
        ).apply {
            // Indices follow the attribute order of R.styleable.ButtonWrappedLayout; reordering
            // that array changes which value each index returns.
            val layoutToInflate = getResourceId(1, 0)
            val childContainerID = getResourceId(0, 0)
            val buttonText = getString(2)
            // Every value is copied out before this call because the TypedArray must not be read
            // after recycle().
            recycle()

            if (layoutToInflate != 0 && childContainerID != 0) {
                // Inflate the base layout and find the container and button.
                val view = inflate(context, layoutToInflate, this@QuariLiaButton)
                childContainer = view.findViewById(childContainerID)
                customButton = view.findViewById(R.id.button_wrapper)
                customButton.text = buttonText
            } else {
                // If attributes are missing, log an error.
                Logger.logInfo(
                    "mint_custom_btn WrappedLayout.WrappedLayout(): Error reading custom attributes from XML. " +
                            "layoutToInflate = $layoutToInflate, childContainerID =$childContainerID"
                )
            }
        }
    }

    /**
     * Override addView so that any child views added get added to the designated container.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // During inflate in init childContainer is still null, so the inflated layout goes into
        // this view itself. Children declared in XML arrive afterwards and land in the container.
        childContainer?.addView(child, index, params) ?: super.addView(child, index, params)
    }

    /**
     * Set a click listener using a lambda.
     */
    fun setOnClickListener(listener: (View) -> Unit) {
        customButton.setOnClickListener(ClickListenerAdapter(listener))
    }

    /**
     * Update the button text.
     */
    fun setText(content: String) {
        customButton.text = content
    }
}
