/*
 * Shows a list of allocation models received through the intent and lets the user check sections
 * of it, then returns the checked-state copy of the list to the caller. initView reads the extras
 * first and uses "SegmentType" to choose between two adapters. "Equity" uses
 * GenieAllocationAdapter in recyclerAllocation, and "MF" uses AllocationAdapter in rv_mf. Each
 * adapter reports a new total string through a callback, and the callback writes that total to the
 * screen and enables the add button only when the total is not "0". Pressing the add button sends
 * the adapter's copyItems() back under "AllocationModels" with result code 8282.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.onboarding.allocation.AllocationAdapter
import com.quarilia.presentation.view.onboarding.allocation.GenieAllocationAdapter
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenieAllocationActivity : BaseActivity<GenieRecommendViewModel>(), View.OnClickListener {

    /**
     * Built only in the "MF" branch of initView, and onClick uses it for every segment other than
     * "Equity".
     */
    private lateinit var mfAdapter: AllocationAdapter
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    /**
     * Built only in the "Equity" branch, where its own callbacks refer back to it.
     */
    private lateinit var newAdapter2: GenieAllocationAdapter
    /**
     * Stays false unless the intent sets it. While false the add-to-portfolio card is hidden, and
     * the flag is also passed on to whichever adapter is built.
     */
    private var isEditable: Boolean = false
    /**
     * Empty by default; a value other than "Equity" or "MF" builds neither adapter.
     */
    private var segmentType:String = ""
    /**
     * Compared against each list item in the "MF" branch to find the row to scroll to.
     */
    private lateinit var selectedItem: RevampedGenieAllocationModel


    companion object Launcher {

        /**
         * Sets no extras; "isEditable", "SegmentType", "genie_recommended_list" and "Selected" are
         * all read from extras that the caller adds.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GenieAllocationActivity::class.java)
        }

    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        // A missing "isEditable" extra, or missing extras altogether, leaves the flag false.
        intent?.extras?.let {
            isEditable = it.getBoolean("isEditable",false)
        }
        intent?.extras?.getString("SegmentType","")?.let {
            segmentType = it
        }
        if(!isEditable){
            ViewUtils.makeViewsGone(findViewById<CardView>(ViewIds.nc_add_to_portfolio))
        }

        if (intent.hasExtra("genie_recommended_list")) {
            // The list is read only when the extra is present; otherwise the lateinit field stays
            // unassigned.
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }
        if(intent.hasExtra("Selected")){
            selectedItem = intent.extras?.getSerializable("Selected") as RevampedGenieAllocationModel
        }
        findViewById<AppCompatImageView>(ViewIds.ivBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).setOnClickListener(this)
        if (segmentType.equals("Equity")) {
            ViewUtils.makeViewsGone(findViewById<RecyclerView>(ViewIds.rv_mf))
            // The first callback forwards a section toggle, turning a null section number into an
            // empty string; the second shows the new total and sets the button's enabled state and
            // tint from it.
            newAdapter2 = GenieAllocationAdapter(
                this,
                { isChecked, sectionNumber ->
                    newAdapter2.setSectionSelected(
                        isChecked, sectionNumber.orEmpty()
                    )
                },
                { value ->
                    findViewById<AppCompatTextView>(ViewIds.text_total_value).text=value
                    // Only the exact text "0" disables the button; any other total string enables
                    // it.
                    if(value.equals("0")){
                        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=false
                        TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.disabled_btn_color)
                    }else{
                        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=true
                        TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.colorPortfolioLightGreen)
                    }
                },
                isEditable
            )
            // The list is handed over together with the fixed string "10000000" as the second
            // argument.
            newAdapter2.addItems(genieSectorDataList,"10000000")
            findViewById<RecyclerView>(ViewIds.recyclerAllocation).adapter = newAdapter2
            newAdapter2.notifyDataSetChanged()
        }else if(segmentType.equals("MF")){
            ViewUtils.makeViewsVisible(findViewById<RecyclerView>(ViewIds.rv_mf))
            // Same callback pattern as the Equity branch, but the section number is passed through
            // unchanged.
            mfAdapter = AllocationAdapter(
                this,
                { isChecked, sectionNumber ->
                    mfAdapter.setSectionChecked(
                        isChecked, sectionNumber
                    )
                },
                { value ->
                    findViewById<AppCompatTextView>(ViewIds.text_total_value).text=value
                    if(value.equals("0")){
                        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=false
                        TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.disabled_btn_color)
                    }else{
                        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=true
                        TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.colorPortfolioLightGreen)
                    }
                },
                isEditable
            )
            mfAdapter.addItems(genieSectorDataList)
            findViewById<RecyclerView>(ViewIds.rv_mf).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mfAdapter
            }
            // Applies the same "0" rule once to the starting checked total, so the total text and
            // button state are set before any checkbox is toggled.
            val value = mfAdapter.getCheckedTotal()
            if(value.equals("0")){
                findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=false
                TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.disabled_btn_color)
            }else{
                findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).isEnabled=true
                TextViewUtils.setBackgroundTint(findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio), R.color.colorPortfolioLightGreen)
            }
            findViewById<AppCompatTextView>(ViewIds.text_total_value).text=value
            mfAdapter.notifyDataSetChanged()
            // Scroll the selected item into view after a short delay
            genieSectorDataList.forEachIndexed { index, itm ->
                if(selectedItem.equals(itm)){
                    // The 1000 ms delay gives rv_mf time to lay out its rows so getChildAt(index)
                    // can return the matching row. lifecycleScope cancels the coroutine if the
                    // activity is destroyed, and each matching item starts its own coroutine.
                    lifecycleScope.launch {
                        delay(1000)
                        // The target offset is the list's y plus the row's y inside the list. For
                        // example, a list at 400 and a row at 250 scroll to 650.
                        val yPosition = findViewById<RecyclerView>(ViewIds.rv_mf).y.plus(
                            findViewById<RecyclerView>(ViewIds.rv_mf).getChildAt(index).y
                        )
                        findViewById<NestedScrollView>(ViewIds.scroll_view).smoothScrollTo(0, yPosition.toInt())
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id other than the two listed here, does nothing.
        when (v?.id) {

            R.id.ivBack -> onBackPressed()

            R.id.button_add_to_portfolio -> {
                // Any segment other than "Equity" takes the mfAdapter path.
                if(segmentType.equals("Equity")){
                    val value=newAdapter2.copyItems()
                    val intent= Intent()
                    intent.putExtra("AllocationModels", value)
                    // The caller gets the copied models under "AllocationModels" together with
                    // result code 8282, and then this screen closes.
                    setResult(8282, intent)
                    finish()
                }else{
                    val value=mfAdapter.copyItems()
                    val intent= Intent()
                    intent.putExtra("AllocationModels", value)
                    setResult(8282, intent)
                    finish()
                }

            }

        }
    }

    override fun getLayoutId() = R.layout.activity_genie_allocation

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not only on the first display.
        utilsViewModel.logScreenView(utilsViewModel.onboardingPortfolioSuggestion, GenieAllocationActivity::class.java.simpleName)
    }

}
