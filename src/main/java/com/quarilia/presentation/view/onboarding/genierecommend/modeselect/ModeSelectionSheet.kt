/*
 * Bottom sheet offering an invest choice and a practice choice. A tap on either sends a fixed
 * label, "Live Portfolio" or "Game", to the MessageDialogListener and then passes the sheet itself
 * to onSheetShown. newInstance sets fromScreen, context and listener straight on the instance
 * rather than through fragment arguments. The listener is cleared on detach, so a tap after that
 * does nothing.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.modeselect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener

class ModeSelectionSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var context: Context? = null
    private var fromScreen: String? = null
    private var listener: MessageDialogListener? = null

    companion object Factory {
        fun newInstance(
            fromScreen: String,
            context: Context,
            listener: MessageDialogListener
        ): ModeSelectionSheet {
            val fragment = ModeSelectionSheet()
            fragment.fromScreen = fromScreen
            fragment.context = context
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses AppBottomSheetDialogTheme in place of the default bottom-sheet style.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_folio_mode_selection, container, false)
    }

    /**
     * Drops the listener reference so the sheet no longer holds the caller once it is detached.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookups use ViewIds, while onClick matches R.id values, so a tap only acts if these
        // refer to the same ids.
        requireView().findViewById<LinearLayoutCompat>(ViewIds.llInvest).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.llPractice).setOnClickListener(this)
    }


    /**
     * Any other view id is ignored, and nothing is sent if the listener is null.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_practice -> {
                listener?.let {
                    it.onMessageSelected("Game")
                    it.onSheetShown(sheet = this)
                }
            }

            R.id.ll_invest -> {
                listener?.let {
                    it.onMessageSelected("Live Portfolio")
                    it.onSheetShown(this)
                }
            }
        }
    }
}
