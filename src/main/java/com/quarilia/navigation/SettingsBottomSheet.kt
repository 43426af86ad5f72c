/*
 * Offers a bottom sheet of four tappable rows that each report a numeric choice to an
 * ObjectDialogListener and close the sheet. newInstance supplies the listener and whether the
 * ll_nav row is shown. onViewCreated sends every row's clicks to this fragment and applies that
 * flag to ll_nav and its separator. onClick maps the tapped row to a code from 1 to 4 and always
 * passes an empty string as the value.
 */
package com.quarilia.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class SettingsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null
    /**
     * Defaults to true, so a sheet built without newInstance shows the ll_nav row.
     */
    private var navVisible: Boolean = true

    companion object {
        fun newInstance(listener: ObjectDialogListener, navVisible: Boolean): SettingsBottomSheet {
            val fragment = SettingsBottomSheet()
            fragment.listener = listener
            fragment.navVisible = navVisible
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Sets the host activity's status bar to white, not the dialog's.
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
        return inflater.inflate(R.layout.peers_mf_settings, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached to ll_nav even when the row is hidden below; a gone view takes
        // no taps, so code 1 cannot be sent then.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_nav).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_1y).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_3y).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_5y).setOnClickListener(this)
        // ll_nav and view_separator3 are always shown or hidden together.
        when {
            navVisible -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_nav).makeViewsVisible()
                requireView().findViewById<View>(R.id.view_separator3).makeViewsVisible()
            }
            else -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_nav).makeViewsGone()
                requireView().findViewById<View>(R.id.view_separator3).makeViewsGone()
            }
        }
    }

    override fun onClick(v: View?) {
        // Mapping: ll_nav gives 1, ll_1y gives 2, ll_3y gives 3 and ll_5y gives 4, while any other
        // id does nothing. Each branch dismisses before calling back, and the safe call skips the
        // callback when the listener is null, as after onDetach.
        when (v?.id) {
            R.id.ll_nav -> {
                dismiss()
                listener?.onObjectSelected(1, "")
            }
            R.id.ll_1y -> {
                dismiss()
                listener?.onObjectSelected(2, "")
            }
            R.id.ll_3y -> {
                dismiss()
                listener?.onObjectSelected(3, "")
            }
            R.id.ll_5y -> {
                dismiss()
                listener?.onObjectSelected(4, "")
            }
        }
    }
}
