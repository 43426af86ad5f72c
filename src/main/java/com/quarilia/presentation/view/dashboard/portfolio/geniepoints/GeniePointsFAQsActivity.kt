/*
 * Shows the points FAQ list. On start it asks GenieCollectionsViewModel for the FAQs, observes the
 * result and appends it to a FaqAdapter, showing a no-data message while the adapter holds no
 * rows. The title comes from a string resource, and the back image calls onBackPressed.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.adapter.FaqAdapter
import com.quarilia.presentation.view.geniecollections.GenieCollectionsViewModel
import com.quarilia.presentation.view.utils.text.ViewUtils

class GeniePointsFAQsActivity : BaseActivity<GenieCollectionsViewModel>(), FaqAdapter.FaqListener {

    lateinit var faqs: ArrayList<FaqsModel>
    lateinit var faqsAdapter: FaqAdapter

    override fun getLayoutId(): Int = R.layout.activity_genie_points_faq

    private fun fetchFaqs() {
        viewModel.fetchGeniePointsFaqs()
    }

    private fun setupRecyclerView() {
        faqs = ArrayList()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyl_history).layoutManager = layoutManager
        faqsAdapter = FaqAdapter(this, faqs, this)
        faqsAdapter.showAllDividers = true
        findViewById<RecyclerView>(R.id.recyl_history).adapter = faqsAdapter
    }

    private fun observeFaqs() {
        viewModel.getGeniePointsFaqsLiveData()
            .observe(this, Observer {
                this.handleFaqs(
                    it
                )
            })
    }

    private fun handleFaqs(wrapper: ResponseWrapper<List<FaqsModel>>) {
        when {
            wrapper.status == ResourceStatus.SUCCESS -> {
                // A SUCCESS wrapper without data throws instead of falling through to the empty
                // message.
                val faqsModels = wrapper.data ?: throw NullPointerException()
                if (faqsModels.size > 0) {
                    val loadedFaqs = ArrayList(faqsModels)
                    faqsAdapter.addFaqs(loadedFaqs)
                }
                // The check reads the adapter after appending, so an empty response still hides
                // the message when rows from an earlier response remain.
                if (faqsAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.text_no_data))
                } else {
                    ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.text_no_data))
                }
            }
        }
    }

    override fun initView() {
        findViewById<AppCompatTextView>(R.id.text_title_name).setText(R.string.text_arena_faqs)
        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener {
            onBackPressed()
        }
        hideActionBar()
        hideGenieBadge()
        setupRecyclerView()
        fetchFaqs()
        observeFaqs()
    }

    companion object Companion {
        /**
         * No extras are needed, because the FAQ request takes no parameters.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GeniePointsFAQsActivity::class.java)
        }
    }
}
