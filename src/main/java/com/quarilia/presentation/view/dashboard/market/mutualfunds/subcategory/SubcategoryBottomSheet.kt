/*
 * Bottom-sheet dialog that lists subcategories and reports the chosen one, or "All", to a
 * TwoStringDialogListener as an id and name string pair. newInstance builds it: it stores the
 * listener and the list on the new fragment before the fragment is shown. onViewCreated then wraps
 * that list in a SubcategoryAdapter, with the sheet itself as the row-click listener. The "All"
 * text and row taps take the same path: onTwoStringsSelected, then onSheetShown(this). The
 * listener is cleared on detach, so nothing is reported after that.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.TwoStringDialogListener
import com.quarilia.presentation.view.dashboard.market.category.fund.SubCategoryNameItem

class SubcategoryBottomSheet : BottomSheetDialogFragment(), View.OnClickListener,
    SubcategoryAdapter.OnSubcategorySelectedListener {
    /**
     * Set only through newInstance; it is null after onDetach, so the safe calls below then do
     * nothing.
     */
    private var listener: TwoStringDialogListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.returns_subcategories_fragemnt, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Holds the exact list passed to newInstance; the adapter reads this same reference.
     */
    private var items: ArrayList<SubCategoryNameItem> = arrayListOf()

    private var adapter: SubcategoryAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<AppCompatTextView>(R.id.text_all)).setOnClickListener(this)

        // This is whatever adapter an earlier view creation left behind, null the first time; the
        // assignment after the divider replaces it.
        val categoryAdapter: SubcategoryAdapter? = adapter
        (requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown)).adapter = categoryAdapter

        (requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown)).layoutManager=
            LinearLayoutManager(requireContext())
        (requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown))
            .addItemDecoration(
                DividerItemDecoration((requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown)).context,
                    DividerItemDecoration.VERTICAL
                )
            );
        // Passing this sheet as the listener routes row taps to onItemSelected below.
        adapter = SubcategoryAdapter(requireContext(),items,this)
        (requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown)).adapter=
            adapter
        (requireView().findViewById<RecyclerView>(R.id.rv_reports_dropdown)).setHasFixedSize(true)
        adapter!!.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_all ->{
                // "All" is reported with the id "0" and the name "All".
                listener?.onTwoStringsSelected(0.toString(), "All")
                // The listener receives the sheet after the selection has been delivered; anything
                // done with it, such as dismissing, is up to the listener.
                listener?.onSheetShown(this)}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the sheet with the listener that receives the selection
         * and the subcategories to show.
         * @param listener Receives the selected subcategory
         * @return Returns a fresh new instance of this fragment
         */
        fun newInstance(listener: TwoStringDialogListener, items:ArrayList<SubCategoryNameItem>): SubcategoryBottomSheet {
            val fragment = SubcategoryBottomSheet()
            // Both values go straight into fields of the new instance, so they are in place before
            // any lifecycle callback reads them.
            fragment.setListener(listener)
            fragment.setItems(items)
            return fragment
        }

    }

    override fun onItemSelected(position: SubCategoryNameItem) {
        super.onItemSelected(position)
        // Id and name are passed as strings, in the same order as in the "All" case.
        listener?.onTwoStringsSelected(position.id.toString(), position.name.toString())
        listener?.onSheetShown(this)
    }

    private fun setItems(items: ArrayList<SubCategoryNameItem>) {
        this.items = items
    }

    private fun setListener(listener: TwoStringDialogListener) {
        this.listener = listener
    }

}
