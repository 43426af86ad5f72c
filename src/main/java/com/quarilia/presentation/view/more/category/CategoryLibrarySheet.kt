/*
 * Shows a bottom sheet that lists ApiProduct categories in a RecyclerView and reports the user's
 * choice to an ObjectDialogListener. create stores the listener and the list; onViewCreated wires
 * the "go to" row, builds the adapter, and fills it with items. Picking a category reports code 1
 * with that item, and tapping the row reports code 2 with 0. Each report is followed by
 * onSheetShown with this sheet. onDetach clears the listener, so later callbacks do nothing.
 */
package com.quarilia.presentation.view.more.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiProduct
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.more.learning.CategoryAdapter

class CategoryLibrarySheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Null until create sets it, and again after onDetach.
     */
    private var listener: ObjectDialogListener? = null
    private var adapter: CategoryAdapter? = null
    /**
     * create stores the caller's list object itself, not a copy.
     */
    var items: ArrayList<ApiProduct> = ArrayList<ApiProduct>()

    fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_categories).apply {
            layoutManager = LinearLayoutManager(this.context)
            // Each category tap sends code 1 with the tapped item, then passes this sheet back
            // through onSheetShown.
            adapter = CategoryAdapter(this.context) { item ->
                listener?.onObjectSelected(1, item)
                listener?.onSheetShown(this@CategoryLibrarySheet)
            }.also {
                // Inside apply, plain adapter means the RecyclerView's own adapter, so the
                // qualified name is needed to keep a reference in the sheet's field for
                // onViewCreated.
                this@CategoryLibrarySheet.adapter = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the custom bottom sheet theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_choose_category_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or categories, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.ll_folio_goto).setOnClickListener(this)
        setupRecycler()
        // setupRecycler has just assigned the adapter, so it is non-null here.
        adapter!!.setCategories(items)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ll_folio_goto -> {
                // Code 2 with a value of 0 marks the row tap, as distinct from a category pick,
                // which uses code 1.
                listener?.onObjectSelected(2, 0)
                listener?.onSheetShown(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        /**
         * The listener and list are plain fields, not arguments. If the system recreates the
         * sheet, only the no-argument constructor runs, so the listener is null and items is
         * empty, and the sheet closes.
         */
        fun create(listener: ObjectDialogListener, Lists: ArrayList<ApiProduct>): CategoryLibrarySheet {
            return CategoryLibrarySheet().apply {
                this.listener = listener
                this.items = Lists
            }
        }
    }
}
