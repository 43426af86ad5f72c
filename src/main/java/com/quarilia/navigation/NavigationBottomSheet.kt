/*
 * Shows a bottom sheet dialog that lists NavigationItem entries through NavigationAdapter, or a
 * no-data text when there are none. newInstance stores the listener, the selected id and the items
 * directly on the fragment. onViewCreated then picks either the empty text or setupList. Picking a
 * row dismisses the sheet and forwards the item to the listener with code 1.
 */
package com.quarilia.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class NavigationBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by newInstance and cleared in onDetach, so the safe calls skip the callback once it is
     * null.
     */
    private var listener: ObjectDialogListener? = null
    private var mfId: String? = null
    private var items: ArrayList<NavigationItem>? = ArrayList()

    companion object {
        fun newInstance(
            listener: ObjectDialogListener,
            mfId: String,
            items: ArrayList<NavigationItem>?
        ): NavigationBottomSheet {
            // Values are assigned as plain fields, not through a Bundle, so they exist only on
            // this instance.
            val fragment = NavigationBottomSheet()
            fragment.listener = listener
            fragment.items = items
            fragment.mfId = mfId
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Changes the status bar of the host activity's window, not the dialog's.
        this.requireActivity()
            .window
            .apply {
                statusBarColor = ContextCompat.getColor(
                    requireActivity(),
                    android.R.color.white
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mf_navigation_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Covers both a null list passed to newInstance and an empty one.
        if (items.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.text_no_data).makeViewsVisible()
        } else {
            setupList()
        }
    }

    private fun setupList() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_Navigation)
        recyclerView.makeViewsVisible()
        // Hides the no-data text explicitly instead of relying on its visibility in the layout.
        requireView().findViewById<AppCompatTextView>(R.id.text_no_data).makeViewsGone()
        val linearLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = linearLayoutManager

        // Dismisses first and then reports the tapped item with code 1.
        val adapter = NavigationAdapter(mfId) {
            dismiss()
            listener?.onObjectSelected(1, it)
        }
        recyclerView.adapter = adapter
        // onViewCreated only calls setupList when items is non-empty, but items is a nullable var,
        // so the let is still needed.
        items?.let {
            adapter.setItems(it)
        }
    }
}
