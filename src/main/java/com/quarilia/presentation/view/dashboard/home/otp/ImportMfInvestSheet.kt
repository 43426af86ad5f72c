/*
 * Shows a bottom sheet whose get-started button lets a user continue only when a user token is
 * stored. When the token is not empty, the click sends 1 and "import_mf_popup" to the listener,
 * then the sheet itself. When it is null or empty, the click shows a sign-in toast instead. The
 * listener is set only by create and cleared in onDetach. When the dialog shows,
 * ImportSheetExpandListener opens the sheet at its full height.
 */
package com.quarilia.presentation.view.dashboard.home.otp

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject

class ImportMfInvestSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    /**
     * The token is read at click time, so a sign-in made while the sheet is open takes effect on
     * the next click.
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
        return inflater.inflate(R.layout.import_mf_invest_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.getStartedButton).setOnClickListener(this)
        setupBottomSheet()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_get_started -> {
                // Only signed-in users may continue
                if (!TextUtils.isEmpty(preferenceHelper.userToken)){
                    listener?.onObjectSelected(1,"import_mf_popup")
                    // The selection goes to the host before the sheet does, the same order used by
                    // EmailEntrySheet.
                    listener?.onSheetShown(this)
                }else{
                    showLongToast("Please sign in to continue.")
                }
            }
        }
    }

    private fun setupBottomSheet() {
        // This dialog exists by onViewCreated, so the non-null assertion holds when the method is
        // called from there.
        dialog!!.setOnShowListener(ImportSheetExpandListener)
    }

    companion object {
        /**
         * The sheet calls back only if it was built here, since no other code sets listener.
         */
        fun create(listener: ObjectDialogListener): ImportMfInvestSheet {
            return ImportMfInvestSheet().apply {
                this.listener = listener
            }
        }
    }
}
