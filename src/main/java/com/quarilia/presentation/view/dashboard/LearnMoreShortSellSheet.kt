/*
 * A Material bottom-sheet dialog that greets the stored user by name and offers one action. The
 * host builds it through Factory.create, which hands over the listener and an optional payload
 * before the sheet is shown. onViewCreated installs BottomSheetExpander on the dialog and wires
 * the tap. onClick reports the tap to the listener as code 1, along with the payload, or a new
 * PortfolioNotification when none was given. The listener is dropped on detach, so taps after that
 * report nothing.
 */
package com.quarilia.presentation.view.dashboard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class LearnMoreShortSellSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by Factory.create and cleared in onDetach; every listener call uses ?. so a missing
     * listener is a no-op.
     */
    private var listener: ObjectDialogListener? = null
    /**
     * Forwarded on click; when null, a fresh PortfolioNotification is sent in its place.
     */
    private var pendingData: NotificationPayload? = null
    private var sourceType: String? = null
    /**
     * Resolved lazily through Koin on first access, which happens in onViewCreated.
     */
    private val preferenceHelper: PreferenceHelper by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_learn_more_short_sell_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the fragment to be shown as a dialog, since configureBottomSheet uses dialog!! and
        // would throw without one; it runs before the dialog's show, so the listener is in place
        // when the sheet appears.
        configureBottomSheet()

        val userName: String? = preferenceHelper.getUserName()
        if (userName.toString().isNotEmpty()) {
            val spent: AppCompatTextView = requireView().findViewById<AppCompatTextView>(R.id.text_label)
            spent.text = "Hello ${userName}! How Can I help you?"
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_how_to_sell).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_how_to_sell -> {
                // Code 1 is the only code this sheet sends; the sheet itself is then handed to
                // onSheetShown.
                listener?.onObjectSelected(1, pendingData ?: PortfolioNotification())
                listener?.onSheetShown(this)
            }
        }
    }

    private fun configureBottomSheet() {
        dialog!!.setOnShowListener(BottomSheetExpander)
    }

    // Once shown, sets the peek height to the sheet's full height.
    private object BottomSheetExpander : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            val dialogInterface: DialogInterface? = dialog
            val bottomSheetDialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material container that wraps the inflated layout; the
            // cast requires a BottomSheetDialog and the !! requires that container to exist.
            val bottomSheetInternal: FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val frameLayoutParent: ViewParent? = bottomSheetInternal.parent
            val coordinatorLayoutParent : CoordinatorLayout = frameLayoutParent as CoordinatorLayout
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from<FrameLayout?>(bottomSheetInternal)
            // A peek height equal to the measured height makes the collapsed state show the whole
            // sheet, e.g. a 600 px sheet peeks at 600 px rather than the default.
            bottomSheetBehavior.peekHeight = bottomSheetInternal.height
            // Requests a layout pass above the coordinator so the new peek height takes effect.
            coordinatorLayoutParent.parent.requestLayout()
        }
    }

    companion object Factory {
        /**
         * Assigns the fields directly on a new instance, so this is the only path that supplies
         * the listener and payload.
         */
        fun create(listener: ObjectDialogListener, data: NotificationPayload?, type: String): LearnMoreShortSellSheet {
            val frag = LearnMoreShortSellSheet()
            frag.listener = listener
            frag.pendingData = data
            frag.sourceType = type
            return frag
        }
    }
}
