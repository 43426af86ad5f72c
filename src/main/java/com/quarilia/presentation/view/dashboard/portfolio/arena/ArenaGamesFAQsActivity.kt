/*
 * Shows the arena FAQ list. initView builds an empty list and adapter, asks the view model for the
 * first page, then observes geniePointsLiveData and appends each successful result. Only SUCCESS
 * results are acted on; other statuses leave both the list and the empty-state text as they were.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarilia.R
import com.quarilia.data.cloud.request.ArenaGameFaqsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.adapter.FaqAdapter
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_genie_points_faq.*

class ArenaGamesFAQsActivity : BaseActivity<ArenaViewModel>(), FaqAdapter.FaqListener {

    lateinit var geniePointsFaqsAdapter: FaqAdapter
    lateinit var faqs : ArrayList<FaqsModel>

    private fun loadFaqs() {
        // Requests page 0 with up to 50 entries; no later page is requested here.
        val geniePointRequest = ArenaGameFaqsRequest(
            pageNo = 0,
            pageSize = 50
        )

        viewModel.loadGameFaqs(geniePointRequest)
    }

    private fun setupRecyclerView() {
        faqs = arrayListOf<FaqsModel>()

        val layoutManager = LinearLayoutManager(this@ArenaGamesFAQsActivity, LinearLayoutManager.VERTICAL, false)
        recyl_history.layoutManager = layoutManager
        geniePointsFaqsAdapter = FaqAdapter(this, faqs, this)
        geniePointsFaqsAdapter.showAllDividers = true
        recyl_history.adapter = geniePointsFaqsAdapter
    }

    private fun observeFaqs() {
        viewModel.geniePointsLiveData.observe(this, Observer { liveData ->
            if (liveData.status == ResourceStatus.SUCCESS) {
                // A successful result is asserted to carry data. An empty list adds nothing but
                // still reaches the empty-state check below.
                val faqsModel = liveData.data!!
                if (faqsModel.isNotEmpty()) {
                    val models = ArrayList<FaqsModel>()
                    models.addAll(faqsModel)
                    geniePointsFaqsAdapter.addFaqs(models)
                }


                // Checks the adapter's total count, not this result's size. Once earlier results
                // have filled the list, an empty later result keeps the no-data text hidden.
                if (geniePointsFaqsAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(text_no_data)
                } else {
                    ViewUtils.makeViewsGone(text_no_data)
                }

            }
        })
    }

    override fun initView() {
        arenaFaqsTitle.setText(R.string.text_arena_faqs)
        backButton.setOnClickListener {
            onBackPressed()
        }

        hideGenieBadge()
        hideActionBar()

        // Order matters: the adapter must exist before the observer that calls addFaqs on it is
        // registered.
        setupRecyclerView()
        loadFaqs()
        observeFaqs()
    }

    override fun getLayoutId(): Int = R.layout.activity_genie_points_faq

    // Logs the screen view on every resume, before the base class resumes.
    override fun onResume() {
        utilsViewModel.logScreenView(
            screenName = utilsViewModel.arenaFaqs,
            screenClass = ArenaGamesFAQsActivity::class.java.simpleName
        )
        super.onResume()
    }

    companion object IntentFactory {
        fun createIntent(context: Context) : Intent = Intent(context, ArenaGamesFAQsActivity :: class.java)
    }

}
