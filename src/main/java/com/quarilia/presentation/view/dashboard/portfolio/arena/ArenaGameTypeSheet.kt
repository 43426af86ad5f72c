package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.portfolio.adapter.GameTypeAdapter
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel
import kotlinx.android.synthetic.main.arena_games_type_bottom_layout.*

class ArenaGameTypeSheet : BottomSheetDialogFragment() {

    // Set only by newInstance and cleared in onDetach. The click callback checks it for null, so a
    // cleared listener drops the selection.
    private var listener: ObjectDialogListener? = null

    // This is assigned only through newInstance. A sheet created any other way closes before
    // onViewCreated reads it.
    lateinit var gameTypes: ArrayList<GamesTypeModel>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.arena_games_type_bottom_layout, container, false)

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or game types, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        configureBottomSheet()
        rvGameTypes.apply {
            layoutManager = LinearLayoutManager(context)
            // On every selection, all rows are redrawn before the chosen item is reported with 0
            // as the first argument, followed by the sheet itself.
            adapter =
                GameTypeAdapter(gameTypes, context) {
                    adapter?.notifyDataSetChanged()
                    listener?.apply {
                        onObjectSelected(0, it)
                        onSheetShown(this@ArenaGameTypeSheet)
                    }
                }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private fun configureBottomSheet() {
        // The dialog is asserted non-null here.
        dialog!!.setOnShowListener(ExpandOnShowListener)
    }


    companion object ArenaGameTypeSheetFactory {
        fun newInstance(listener: ObjectDialogListener, gameTypes: ArrayList<GamesTypeModel>): ArenaGameTypeSheet {
            return ArenaGameTypeSheet().apply {
                this.listener = listener
                this.gameTypes = gameTypes
            }
        }
    }
}
