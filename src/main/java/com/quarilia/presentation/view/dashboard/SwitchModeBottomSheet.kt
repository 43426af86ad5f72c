/*
 * Shows a bottom sheet that offers a mode switch and reports the user's choice to an
 * ObjectDialogListener. The companion create method stores the listener, an optional notification
 * payload and a flow type string before the sheet is shown. onViewCreated fills the texts
 * according to the flow type. onClick and onDismiss pass an integer flow code and the payload back
 * through the listener. A show listener sets the peek height so that the sheet opens at its full
 * measured height.
 */
package com.quarilia.presentation.view.dashboard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import org.koin.android.ext.android.inject

internal class SwitchModeBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only through the factory and cleared in onDetach, so the safe calls below skip callbacks
     * once the fragment is detached.
     */
    private var listener: ObjectDialogListener? = null
    private var manifestoItem: PortfolioNotification.NotificationPayload? = null
    /**
     * Empty unless create passes a type; any value other than the two checked strings takes the
     * markets branch in onViewCreated and the -1 code in onClick.
     */
    private var flowType = ""
    private val preferenceHelper: PreferenceHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_switch_mode_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the show listener on the fragment's dialog, so that dialog must already exist at
        // this point; it is force-unwrapped.
        attachShowListener()
        // The greeting is written only when the stored name's string form is non-empty; in the
        // inactive game flow, the payload title below overwrites this same label.
        if (preferenceHelper.getUserName().toString().length > 0) {
            requireView().findViewById<TextView>(ViewIds.textLabel).text =
                "Hello ${preferenceHelper.getUserName()}! How Can I help you?"
        }

        // Inactive game users get catch-up copy taken from the payload, with the info line hidden;
        // every other flow gets fixed market texts and makes the info line visible again.
        if (flowType == "UPSCALING_INACTIVE_GAME_USER") {
            requireView().findViewById<TextView>(ViewIds.textSetYourPrimaryPortfolio).text = "Let's catch-up"
            // A null payload sets these texts to null, which TextView shows as empty.
            requireView().findViewById<TextView>(ViewIds.textLabel).text = manifestoItem?.title
            requireView().findViewById<TextView>(ViewIds.tvSwitchModeMessage).text = manifestoItem?.message
            requireView().findViewById<AppCompatTextView>(ViewIds.tvInfo).makeViewsGone()
            requireView().findViewById<Button>(ViewIds.buttonRegister).text = "Take me to my practice portfolio"
        } else {
            requireView().findViewById<TextView>(ViewIds.textSetYourPrimaryPortfolio).text = "Just Awesome"
            requireView().findViewById<AppCompatTextView>(ViewIds.tvInfo).makeViewsVisible()
            requireView().findViewById<TextView>(ViewIds.tvInfo).text = getString(R.string.invest_header)
            requireView().findViewById<TextView>(ViewIds.tvSwitchModeMessage).text =
                getString(R.string.text_switch_invest)
            requireView().findViewById<Button>(ViewIds.buttonRegister).text = "Go to Markets Page"
        }

        // Both clickable views share this fragment's onClick, which tells them apart by id.
        requireView().findViewById<AppCompatButton>(ViewIds.buttonRegister).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_register -> {
                // Maps the flow type to the code sent to the listener:
                // UPSCALING_USER_ACCOUNT_TO_LIVE_MODE gives 2, UPSCALING_INACTIVE_GAME_USER gives
                // 1, and an empty or unknown type gives -1.
                val isGameToLiveFlow = if (flowType == "UPSCALING_USER_ACCOUNT_TO_LIVE_MODE") {
                    2
                } else if (flowType == "UPSCALING_INACTIVE_GAME_USER") {
                    1
                } else {
                    -1
                }
                // A missing payload is replaced with a new PortfolioNotification, so the listener
                // always receives a non-null object.
                listener?.onObjectSelected(
                    isGameToLiveFlow,
                    manifestoItem ?: PortfolioNotification())
                listener?.onSheetShown(this)
            }

            R.id.tv_cancel -> {
                // Cancel calls only onSheetShown; this branch makes no onObjectSelected call.
                listener?.onSheetShown(this)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Every dismissal, whatever caused it, reports code -1 with the payload or a new
        // PortfolioNotification. This runs before the base class completes the dismissal.
        listener?.onObjectSelected(
            -1,
            manifestoItem ?: PortfolioNotification()
        ) //Default dialog dismissed
        super.onDismiss(dialog)
    }

    /**
     * Make sure that BottomSheetDialog expands fully
     */
    private fun attachShowListener() {
        val dialog = dialog
        // The !! throws if the fragment has no dialog when this runs.
        dialog!!.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val frameLayout =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinatorLayout = frameLayout!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(frameLayout)
            // Using the sheet's own height as its peek height makes the collapsed state show the
            // whole content; the layout request on the coordinator's parent applies the new
            // height.
            behavior.peekHeight = frameLayout.height
            coordinatorLayout.parent.requestLayout()
        }
    }

    companion object Factory {
        /**
         * Exposed creation method
         *
         * @param listener listener notified of the selection and of dismissal
         * @return SwitchModeBottomSheet
         */
        fun create(
            listener: ObjectDialogListener,
            manifestoItem: PortfolioNotification.NotificationPayload?,
            type: String
        ): SwitchModeBottomSheet {
            //Create our bottom sheet and set listener, item and flow type
            val appBottomSheetDialogFragment = SwitchModeBottomSheet()
            // These extension setters can write the private fields because they are declared
            // inside the class's companion.
            appBottomSheetDialogFragment.setListener(listener)
            appBottomSheetDialogFragment.setManifestoItem(manifestoItem)
            appBottomSheetDialogFragment.setFlowType(type)
            return appBottomSheetDialogFragment
        }

        private fun SwitchModeBottomSheet.setManifestoItem(manifestoItem: PortfolioNotification.NotificationPayload?) {
            this.manifestoItem = manifestoItem
        }

        private fun SwitchModeBottomSheet.setFlowType(flowType: String) {
            this.flowType = flowType
        }

        /**
         * Assign listener
         * @param listener Implemented listener to select back result
         */
        private fun SwitchModeBottomSheet.setListener(listener: ObjectDialogListener) {
            this.listener = listener
        }
    }

}
