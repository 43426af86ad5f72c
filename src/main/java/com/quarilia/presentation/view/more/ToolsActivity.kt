/*
 * Hub screen for money calculators, where each tile opens a bottom sheet for retirement, EMI, SIP
 * or return calculations. The return calculator can also be opened pre-filled with a stock or a
 * mutual fund that comes back through onActivityResult. Each sheet gets a MessageDialogListener
 * whose onSheetShown dismisses the sheet passed to it, and all sheets are shown with the same
 * fragment tag.
 */
package com.quarilia.presentation.view.more

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.more.category.EmiCalculatorDialog
import com.quarilia.presentation.view.more.category.ReturnCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.RetirementCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.SipCalculatorDialog
import com.quarilia.presentation.view.more.rfl.RflAuthViewModel
import kotlinx.android.synthetic.main.activity_tools.*

internal class ToolsActivity : BaseActivity<RflAuthViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_tools
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        val actionBar = actionBar
        actionBar?.hide()
        headerTitle.setText(R.string.text_tools)
        // The header's cancel control behaves like the system back button.
        headerCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        viewModel.getViewModelTag()
        tv_retire_calculator_constraint.setOnClickListener(this)
        tv_emi_calculator_constraint.setOnClickListener(this)
        layout_genie_collection_2.setOnClickListener(this)
        layout_sip_collection.setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is logged as a new view.
        utilsViewModel.logScreenView(utilsViewModel.moreTools,ToolsFragment::class.java.simpleName)
    }



    // Dispatches on the tapped view's id, and a null view or any other id does nothing.
    override fun onClick(view: View?) {
        if (view?.id == R.id.tv_retire_calculator_constraint) {
            val retirementCalculatorBottomSheet: RetirementCalculatorBottomSheet =
                RetirementCalculatorBottomSheet.create(object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        if (data == "Invest") {

                        }
                    }
                })
            retirementCalculatorBottomSheet.show(
                getSupportFragmentManager(),
                "action_leaderboard"
            )

        } else if (view?.id == R.id.tv_emi_calculator_constraint) {
            val EmiBottomSheet = EmiCalculatorDialog.create(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {

                }

            })
            EmiBottomSheet.show(
                getSupportFragmentManager(),
                "action_leaderboard"
            )
        } else if (view?.id == R.id.layout_genie_collection_2) {

            // This tile opens the return calculator with no stock or fund attached.
            this.showSearchSheet(null, null, this)

        } else if (view?.id == R.id.layout_sip_collection) {
            val SipBottomSheet = SipCalculatorDialog.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {

                }

            })
            SipBottomSheet.show(
                getSupportFragmentManager(),
                "action_leaderboard"
            )
        }
    }

    // Builds the return calculator sheet with an optional stock and fund. It shows the sheet
    // through the fragment manager of ctx rather than this activity's, so any FragmentActivity can
    // host it.
    fun showSearchSheet(
        assetItem: AssetListResponse.AssetItem?,
        fundSearchModel: MutualFundSearchModel?,
        ctx: androidx.fragment.app.FragmentActivity
    ) {
        val ReturnCalculatorBottomSheet = ReturnCalculatorBottomSheet.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {

            }

        },assetItem,fundSearchModel)
        ReturnCalculatorBottomSheet.show(
            ctx.getSupportFragmentManager(),
            "action_leaderboard"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 111 is handled. The result code then picks which extra is read: the
        // stock item for 12345 and the mutual fund for 54321, with any other result ignored.
        if (requestCode == 111) {
            if (resultCode == 12345) {
                val selectedStock =
                    intent?.getSerializableExtra("SearchStockTag") as AssetListResponse.AssetItem
              // The chosen stock is passed with a null fund, so the sheet opens for that stock
              // alone.
              showSearchSheet(selectedStock,null,this)
            } else if (resultCode == 54321) {
                val selectedMf =
                    intent?.getSerializableExtra("SearchMfTag") as MutualFundSearchModel
                showSearchSheet(null,selectedMf,this)


            }
        }

    }
}
