/*
 * A bottom sheet that shows the given watchlists in a selectable list. When the done button is
 * pressed, it collects the numeric codes of the selected entries and hands them to the listener.
 * newInstance puts the list and the listener into fields, and onViewCreated binds that same list
 * to a WatchlistSelectAdapter. onClick then scans the same objects, so it reads whatever
 * isSelected holds on them at that moment.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.WatchlistSelectAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.utils.text.showLongToast

class AddToMultipleWatchlistFragment: BottomSheetDialogFragment(), View.OnClickListener{
    companion object {

        /**
         * The listener and list are stored in fields, not in fragment arguments. The list must be
         * set before onViewCreated reads it; a sheet built any other way closes.
         */
        fun newInstance(newWatchlistModelList: ArrayList<NewWatchlistModel>, listener: ObjectDialogListener): AddToMultipleWatchlistFragment {
            val fragment = AddToMultipleWatchlistFragment()
            fragment.listener = listener
            fragment.mNewWatchlistModelList = newWatchlistModelList
            return fragment
        }
    }

    /**
     * Nullable so onDetach can clear it. Every call through it uses ?., so callbacks after detach
     * do nothing.
     */
    private var listener: ObjectDialogListener? = null
    private lateinit var addToMultipleWatchlistAdapter: WatchlistSelectAdapter

    private lateinit var mNewWatchlistModelList: ArrayList<NewWatchlistModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2)
        // Changes the status bar of the host activity's window, not the sheet's, and nothing here
        // restores it.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_to_multiple_watchlist_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or watchlists, so it closes.
        if (!::mNewWatchlistModelList.isInitialized) {
            dismiss()
            return
        }

        requireView().findViewById<AppCompatButton>(ViewIds.buttonDone)
            .setOnClickListener(this)

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // The item callback is empty, so the adapter's per-item event has no effect in this sheet.
        addToMultipleWatchlistAdapter = WatchlistSelectAdapter(requireActivity()) {
        }
        recyclerView.adapter = addToMultipleWatchlistAdapter
        addToMultipleWatchlistAdapter.setItems(mNewWatchlistModelList)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The listener is attached to the view found by ViewIds.buttonDone, but only a click
            // whose id equals R.id.button_done is handled.
            R.id.button_done -> {

                var selectedCodes = arrayListOf<Int>()
                mNewWatchlistModelList.forEach {
                    if (it.isSelected) {
                        // Selected entries with a null code are skipped, so selected codes 12,
                        // null and 7 yield [12, 7].
                        it.code?.toInt()?.let { it1 -> selectedCodes.add(it1) }
                    }
                }

                if (selectedCodes.isNotEmpty()) {
                    // Request id 1 carries the list of codes. onSheetShown then receives this
                    // sheet, which does not dismiss itself here.
                    listener?.onObjectSelected(1, selectedCodes)
                    listener?.onSheetShown(this)
                } else {
                    // With nothing selected, no callback fires and the sheet stays open.
                    showLongToast("Please select atleast one watchlist")
                }

            }


        }
    }
}
