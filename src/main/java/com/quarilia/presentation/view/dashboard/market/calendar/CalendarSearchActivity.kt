/*
 * Search screen that filters tagList by the typed text and switches between a recent-tags panel
 * and a suggestions list. initView sets up the suggestions RecyclerView, which also creates
 * tagList. It then attaches a text watcher that runs filterSuggestions on every change, plus a
 * cancel button that finishes the activity. filterSuggestions builds a fresh adapter from the
 * matching tags on each call. Choosing a suggestion opens the search result screen through the
 * navigator.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.search.model.SearchTerm
import com.quarilia.presentation.view.search.suggestions.SearchTermSuggestionAdapter
import com.quarilia.presentation.view.search.suggestions.tags.FlexItemAdapter
import com.quarilia.presentation.view.utils.LogUtils

class CalendarSearchActivity : BaseActivity<BaseViewModel>() ,FlexItemAdapter.ItemClickListener, SearchTermSuggestionAdapter.SuggestionListener{
     /**
      * lateinit: reading it before setupRecyclerView runs throws
      * UninitializedPropertyAccessException.
      */
     lateinit var tagList:ArrayList<SearchTerm>
    private var adapter: SearchTermSuggestionAdapter?=null

    override fun getLayoutId() = R.layout.activity_calendar_search

    private fun setupRecyclerView(){

        // Creating the list here ties tagList's lifetime to setupRecyclerView, so this must run
        // before any text change reaches filterSuggestions.
        tagList = ArrayList()
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.recycl_search_suggestions).apply {
            layoutManager = manager

        }
    }
    override fun initView() {
        hideActionBar()
        // Must come before the text watcher is attached, because filterSuggestions reads tagList,
        // which is initialized only here.
        setupRecyclerView()
         val queryEditText = findViewById<EditText>(ViewIds.et_search)

        queryEditText!!.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(arg0: Editable) {}

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int,
                                           arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Any exception from filtering is logged rather than propagated, so a failing
                // keystroke does not crash the screen.
                try {
                    filterSuggestions(s.toString())
                }catch (exp: Exception){
                    LogUtils.logMessage(exp.message)
                }
            }

        })

        findViewById<AppCompatTextView>(ViewIds.tv_cancel).setOnClickListener {
            finish()

        }
    }

    /**
     * Case-insensitive substring match. For example, "app" matches both "Apple" and "Snapple".
     * Each match is copied into a new SearchTerm that carries only its text.
     */
    fun filterSuggestions(newText:String){
        val filteredList=ArrayList<SearchTerm>()
        for (i in 0 until tagList.size) {
            if (tagList[i].text.contains(newText, ignoreCase = true)) {
                filteredList.add(SearchTerm(tagList[i].text))
            }
        }
        // Replaced on every keystroke, so the suggestion list never holds state across queries.
        adapter = SearchTermSuggestionAdapter(this, filteredList, this)
        // an empty query shows the recent tags instead of the suggestions
        if (newText.isEmpty()) {
            findViewById<LinearLayout>(ViewIds.ll_recent_tags).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.recycl_search_suggestions).visibility = View.GONE
            // Detaching the adapter leaves the hidden list without stale rows.
            findViewById<RecyclerView>(ViewIds.recycl_search_suggestions).adapter = null

        } else {
            findViewById<LinearLayout>(ViewIds.ll_recent_tags).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.recycl_search_suggestions).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.recycl_search_suggestions).adapter = adapter
        }
    }

    /**
     * Adds nothing beyond the inherited behaviour.
     */
    override fun onItemSelected(stockIdx: Int, item: AssetListResponse.AssetItem) {
        super.onItemSelected(stockIdx, item)
    }

    override fun onSuggestionSelected(position: SearchTerm) {
        super.onSuggestionSelected(position)
        // The bundle's only key is "From"; the chosen term itself is not passed to the result
        // screen.
        val bundle = bundleOf("From" to "")
        navigator.openSearchResult(this, bundle)
    }

}
