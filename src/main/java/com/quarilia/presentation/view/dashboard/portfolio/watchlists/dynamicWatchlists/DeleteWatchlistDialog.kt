/*
 * Shows a bottom sheet that asks the user to confirm deleting a watchlist and passes the answer to
 * an ObjectDialogListener. newInstance puts the listener and the name straight into fields of a
 * new instance. onCreate sets the theme and colours the host activity's status bar. onViewCreated
 * installs a show listener that opens the sheet at its full height, writes the name with a
 * trailing question mark, and routes both buttons to onClick. Yes calls onObjectSelected and then
 * onSheetShown, No calls only onSheetShown, and onDetach clears the listener so that any later
 * click does nothing.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class DeleteWatchlistDialog : BottomSheetDialogFragment(), View.OnClickListener {
    companion object FACTORY {
        /**
         * The name starts as an empty string, so a dialog built without this factory shows only "
         * ?".
         */
        fun newInstance(name: String, listener: ObjectDialogListener): DeleteWatchlistDialog {
            val dialog = DeleteWatchlistDialog()
            dialog.listener = listener
            dialog.watchlistName = name
            return dialog
        }
    }

    private var listener: ObjectDialogListener? = null
    private var watchlistName: String = ""

    /**
     * A single stateless object shared by every instance. It reads the sheet from the
     * DialogInterface it receives, so it assumes a BottomSheetDialog whose Material container is
     * design_bottom_sheet; the !! and the cast throw if either is missing.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = layout.parent as CoordinatorLayout
            // Peek at the sheet's full height so it opens fully shown.
            val behavior = BottomSheetBehavior.from(layout)
            behavior.peekHeight = layout.height
            // Asks the coordinator's parent to lay out again so the new peek height takes effect
            // on this first show.
            parent.parent.requestLayout()
        }
    }

    private fun configureDialog() {
        // The dialog only exists once the fragment has created it, which is why this runs from
        // onViewCreated and not from onCreate; !! throws if the fragment is shown without a
        // dialog.
        dialog!!.setOnShowListener(ExpandOnShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after this call, so it has to run here, before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        val window = requireActivity().window
        // This changes the activity's window, not the sheet's, and nothing in this class sets it
        // back.
        window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragmnt_sure_delete_watchlist_bottom, container, false)

        return view
    }

    override fun onDetach() {
        // Once detached, the safe calls in onClick become no-ops instead of calling back into a
        // host that is gone.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog()

        // A name of "Tech" is shown as "Tech ?".
        requireView().findViewById<AppCompatTextView>(ViewIds.textWatchlistName).text =
            "$watchlistName ?"
        requireView().findViewById<AppCompatButton>(ViewIds.buttonYes).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.textNo).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The order matters: the selection (1 and the literal string) is reported first and
            // the sheet second, and both calls pass this instance. Neither branch dismisses the
            // sheet itself.
            R.id.button_yes -> {
                listener?.onObjectSelected(1, "dummy")
                listener?.onSheetShown(this)
            }

            // Cancelling reports only onSheetShown and sends no selection.
            R.id.text_no -> {

                listener?.onSheetShown(this)
            }
        }
    }
}
