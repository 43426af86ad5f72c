/*
 * Shows a searchable glossary list. On start it fetches the whole list from the server through
 * GlossaryViewModel and keeps the result in glossaryItems. Typing in the search box filters that
 * cached list on the device, while clearing the box fetches the full list again. The server
 * response arrives through glossaryLiveData, whose observer hides the spinner and fills the
 * adapter. setupRecyclerView installs a new adapter each time it runs, so it is called before
 * every refill.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.GetGlossarySearchListRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.ApiRange
import com.quarilia.gateway.client.model.api.GlossaryItem
import com.quarilia.e.c.d.a.viewmodel.GlossaryViewModel
import com.quarilia.presentation.view.more.learning.GlossaryAdapter
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.layout_glossary.*

class GlossaryActivity : BaseActivity<GlossaryViewModel>(), View.OnClickListener {

    // Goes up by one on each SUCCESS response and is reset to 0 when a non-empty term is typed;
    // nothing in this class reads it.
    var page = 0
    // Holds the trimmed text of the search box. onTextChanged writes it and afterTextChanged reads
    // it, which works because the second runs after the first for the same edit.
    var searchTerm: String = ""
    // Holds the last list received from the server. Local filtering always searches this list, so
    // typed terms only match items from the most recent fetch.
    var glossaryItems: ArrayList<GlossaryItem> = ArrayList()

    // setupRecyclerView replaces this with a new instance each time it runs.
    private var adapter: GlossaryAdapter? = null

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GlossaryActivity::class.java)
        }
    }

    // Requests the device token from the application and resets the stored token in preferences,
    // then logs the token fetched a second time.
    private fun logWelcomeFirebase() {
        // Get token
        QuariLiaApplication.getInstance().fetchDeviceToken()
        preferenceHelper.setDeviceToken("")
        Logger.log("Welcome firebase ${QuariLiaApplication.getInstance().fetchDeviceToken()}")
    }

    // Copies only the search text into term_name of a new request.
    private fun buildSearchRequest(
        searchValue: String, pageValue: String, limitValue: String
    ): GetGlossarySearchListRequest {
        val request = GetGlossarySearchListRequest()
        request.term_name = searchValue
        return request
    }

    // Shows the spinner first; the observer hides it again on either SUCCESS or ERROR.
    private fun searchGlossary(searchValue: String, pageValue: String, limitValue: String) {
        showProgress()
        viewModel.getGlossarySearchListRequest(buildSearchRequest(searchValue, pageValue, limitValue))
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        actionBar?.hide()

        logWelcomeFirebase()

        setupRecyclerView()

        // An empty search term loads the unfiltered list. Observing after this call still works
        // because LiveData passes its latest value to a newly attached observer.
        searchGlossary(searchTerm, "", "")

        observeGlossary()

        tv_header.setText(R.string.text_glossary)

        ivBackHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Tint the search progress indicator.
        progressBar.indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                ThemeDateUtils.resolveThemeColor(this, R.attr.homeTextColor),
                PorterDuff.Mode.SRC_IN
            )
        )

        // Now we can use search terms to filter them the recycler view.
        svGlossarySearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Save search keyword.
                    searchTerm = cs.toString().trim()
                } catch (ex: Exception) {
                    LogUtils.logMessage(ex.message)
                }
            }

            // Non-empty text filters the cached list locally without a network call, while an
            // emptied box fetches the full list from the server again.
            override fun afterTextChanged(arg0: Editable) {
                if (searchTerm.isNotEmpty()) {
                    if (searchTerm.length >= 1) {
                        // A new adapter is installed before filtering so that filterGlossary fills
                        // the new one.
                        setupRecyclerView()
                        page = 0
                        filterGlossary(searchTerm)

                        // Keeps the soft keyboard shown while the list is redrawn.
                        this@GlossaryActivity.window?.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        )
                    }
                } else {
                    // Hides any spinner left from an earlier call before searchGlossary shows it
                    // again.
                    hideProgress()
                    setupRecyclerView()
                    searchGlossary(searchTerm, "", "")
                }
            }
        })
    }

    // Logs the screen view before the base onResume runs.
    override fun onResume() {

        utilsViewModel.logScreenView(
            utilsViewModel.learnGlossary,
            GlossaryActivity::class.java.simpleName
        )

        super.onResume()
    }

    override fun onClick(v: View?) {

    }

    // Does a case-insensitive substring match on termName. Items with a null name are skipped
    // because the safe call gives null, which is not equal to true. For example, with "Bond",
    // "Junk bond" and "Equity" cached, the term "BOND" keeps the first two in their original
    // order.
    fun filterGlossary(term: String) {

        val filteredList = java.util.ArrayList<GlossaryItem>()

        for (item in glossaryItems) {
            if (item.termName?.contains(term, true) == true) {
                filteredList.add(item)
            }
        }

        adapter?.clear()
        adapter?.setItems(filteredList)
    }

    fun setupRecyclerView() {

        rvGlossaryList.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare adapter refers to the RecyclerView's property, so the activity
            // field is reached through the labelled this. The same new adapter is stored in both
            // places.
            this@GlossaryActivity.adapter = GlossaryAdapter(context)
            adapter = this@GlossaryActivity.adapter
        }
    }

    private fun observeGlossary() {
        viewModel.glossaryLiveData.observe(this, object :
            Observer<ResponseWrapper<ApiRange>> {
            override fun onChanged(t: ResponseWrapper<ApiRange>) {
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        hideProgress()
                        // Stores the server list as the source for filtering and shows it
                        // unfiltered. A null data payload throws here.
                        page++
                        glossaryItems = t.data!!.items
                        adapter!!.setItems(t.data!!.items)
                    }

                    ResourceStatus.ERROR -> {
                        hideProgress()
                        ViewUtils.showLongToast(this@GlossaryActivity, t.message.toString())
                    }

                    else -> {}
                }
            }
        })
    }

    private fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    private fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_glossary
    }
}
