/*
 * Lists four calculator tiles and opens a different bottom sheet for each one tapped. initView
 * registers this fragment as the click listener for all four tiles. onClick then picks the
 * retirement, EMI, return or SIP calculator by view id. Each sheet gets a MessageDialogListener
 * whose onSheetShown dismisses whatever sheet it is handed. Each sheet is shown on the host
 * activity's support fragment manager under one shared tag.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.more.category.EmiCalculatorDialog
import com.quarilia.presentation.view.more.category.ReturnCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.RetirementCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.SipCalculatorDialog
import com.quarilia.presentation.view.more.rfl.RflAuthViewModel

class ToolsFragment : BaseFragment<RflAuthViewModel>(), View.OnClickListener {
    override fun getLayoutId(): Int
        = R.layout.fragment_tools

    override fun initView() {
        viewModel.initialize()
        // Each id must be present in fragment_tools; otherwise the call on the missing view throws
        // during initView.
        requireView().findViewById<ConstraintLayout>(R.id.tv_retire_calculator_constraint).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.tv_emi_calculator_constraint).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_genie_collection_2).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_sip_collection).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.moreTools, ToolsFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing opens.
        when (view?.id) {
            R.id.tv_retire_calculator_constraint -> {
                RetirementCalculatorBottomSheet.create(object : MessageDialogListener {
                    // The sheet passes itself back through this callback, and the listener closes
                    // it, so the sheet decides when it is dismissed.
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        if (data == "Invest") {
                        }
                    }
                }).apply {
                    // Showing on the activity's manager rather than this fragment's child manager
                    // ties the sheet to the activity, not to this fragment's view.
                    show(this@ToolsFragment.requireActivity().supportFragmentManager, "action_leaderboard")
                }
            }

            R.id.tv_emi_calculator_constraint -> {
                EmiCalculatorDialog.create(object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                    }
                }).apply {
                    show(this@ToolsFragment.requireActivity().supportFragmentManager, "action_leaderboard")
                }
            }

            R.id.layout_genie_collection_2 -> {
                // The tile opens the return calculator with neither an asset nor a fund, so both
                // nullable inputs are null.
                showFundSheet(null, null, requireActivity())

            }

            R.id.layout_sip_collection -> {
                // The SIP sheet is built through newInstance, while the retirement and EMI sheets
                // use create.
                SipCalculatorDialog.newInstance(object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                    }
                }).apply {
                    show(this@ToolsFragment.requireActivity().supportFragmentManager, "action_leaderboard")
                }
            }
        }

    }

    /**
     * Either input may be null, as the tile call shows, and both are passed straight to the sheet.
     * The caller supplies the activity whose fragment manager hosts the sheet.
     */
    fun showFundSheet(
        fh: AssetListResponse.AssetItem?,
        mutualFundSearchModel: MutualFundSearchModel?,
        ctx: FragmentActivity,
    ) {
        ReturnCalculatorBottomSheet.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
            }
        }, fh, mutualFundSearchModel).apply {
            // All four sheets opened from this fragment use this same tag.
            show(ctx.supportFragmentManager, "action_leaderboard")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
