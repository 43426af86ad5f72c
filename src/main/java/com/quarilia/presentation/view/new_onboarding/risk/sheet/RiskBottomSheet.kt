/*
 * Bottom sheet that lists risk profiles in a horizontal row and scrolls to the card that matches
 * the risk given to newInstance. The factory sets fields directly. onViewCreated then builds the
 * profile list, attaches a new RiskAdapter that carries that risk, and launches a delayed scroll
 * to the matching card. The sheet passes itself to the adapter as its RiskItemListener.
 */
package com.quarilia.presentation.view.new_onboarding.risk.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.new_onboarding.RiskProfile
import com.quarilia.presentation.view.new_onboarding.risk.adapter.RiskAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RiskBottomSheet : BottomSheetDialogFragment(), View.OnClickListener,
    RiskAdapter.RiskItemListener {

    /**
     * Filled in onViewCreated and shared by reference with the adapter, which uses the same list
     * as its data.
     */
    private var items = ArrayList<RiskProfile>()
    private var listenerData: MessageDialogListener? = null
    private var adapter: RiskAdapter? = null

    private var risk : String? = null


    companion object Factory {
        /**
         * Values are kept in fields, so a sheet built any other way has no risk and closes in
         * onViewCreated.
         */
        fun newInstance(listenerData: MessageDialogListener, risk: String): RiskBottomSheet {
            val f = RiskBottomSheet()
            f.listenerData = listenerData
            f.risk = risk
            return f
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the theme applies to the sheet's
        // dialog.
        setStyle(STYLE_NORMAL, R.style.UserRiskBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_risk_bottom, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no risk or listener, so it closes.
        if (risk == null) {
            dismiss()
            return
        }

        // Assigns whatever the adapter field holds at this point, which is still null on a first
        // show; the adapter built below replaces it.
        requireView().findViewById<RecyclerView>(R.id.rv_risk_bottom).adapter = adapter

        // Horizontal and not reversed, so index 0 is the leftmost card and scroll indexes match
        // list order.
        requireView().findViewById<RecyclerView>(R.id.rv_risk_bottom).layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        items = RiskProfile.getProfiles(1)
        // risk was checked non-null above, so this branch always produces an adapter and the
        // adapter!! below can't fail.
        adapter = if (risk != null)
            RiskAdapter(items, this, risk!!, requireContext())
        else
            null
        requireView().findViewById<RecyclerView>(R.id.rv_risk_bottom).adapter = adapter
        adapter!!.notifyDataSetChanged()

        // Scroll to the card of the current risk profile after a short delay
        items.forEachIndexed { index, riskProfile ->
            if(riskProfile.type == risk){
                // Each profile whose type equals risk launches its own scroll on the fragment's
                // lifecycleScope. All of them wait the same 200 ms, so with several matches the
                // one launched last scrolls last.
                lifecycleScope.launch {
                    delay(200)
                    requireView().findViewById<RecyclerView>(R.id.rv_risk_bottom).scrollToPosition(index)
                }

            }
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {

            else -> {

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
