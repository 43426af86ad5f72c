/*
 * Shows a vertical list of news categories from NewsDataProvider.getTopNews() on a screen with its
 * own back button instead of the action bar. initView hides the badge and action bar, fills the
 * list, then wires the back image to onBackPressed. The adapter gets two callbacks, and both
 * ignore the category they receive.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsDataProvider

/**
 * Activity that lists news categories on the author screen, with a back button.
 */
class AuthorActivity : BaseActivity<BaseViewModel>() {

    /**
     * Builds an explicit intent with no extras, since the screen needs no input to load its list.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, AuthorActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_author_layout

    /**
     * Holds the same adapter instance that is attached to the RecyclerView, so later calls reach
     * the visible list.
     */
    private var adapter: NewsCategoryAdapter? = null

    /**
     * Passed to NewsCategoryAdapter as its first callback; its empty body makes any call from the
     * adapter a no-op.
     */
    private val AuthorDataHandler = object : (NewsCategoryDataModel) -> Unit {
        override fun invoke(data: NewsCategoryDataModel) {
            // No action on click
        }
    }

    /**
     * Passed as the adapter's second callback; like the first, it does nothing with the category.
     */
    private val AuthorEventHandler = object : (NewsCategoryDataModel) -> Unit {
        override fun invoke(data: NewsCategoryDataModel) {
            // No action on event
        }
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        setupRecyclerView()

        findViewById<AppCompatImageView>(ViewIds.back_button).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        val rv = findViewById<RecyclerView>(ViewIds.author_list)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The `also` block stores the new adapter in the field as it is attached, so the safe call
        // below finds it set.
        rv.adapter = NewsCategoryAdapter(this, AuthorDataHandler, AuthorEventHandler).also { adapter = it }

        // The categories are loaded once, here, during view setup; nothing else in this screen
        // refreshes them.
        adapter?.setCategories(NewsDataProvider.getTopNews())
    }
}
