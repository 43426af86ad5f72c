/*
 * Lists upcoming arenas in a horizontal row built from locally generated transactions, under a
 * toolbar whose navigation button goes back. initView hides the action bar and badge, wires the
 * toolbar, then fills the list. The activity itself is the adapter's click listener.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioTransaction
import kotlinx.android.synthetic.main.activity_upcoming_arena.*

class UpcomingArenaActivity : BaseActivity<BaseViewModel>(), ArenaActionAdapter.ArenaActionListener {

    lateinit var actionLists: ArrayList<PortfolioTransaction>


    private fun setupToolbar() {
        // The default action bar is hidden, so the layout's own arena toolbar is the only bar
        // shown.
        hideActionBar()

        (childView?.findViewById<View>(R.id.toolbar_arena) as Toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupRecyclerView() {
        // The rows are the four sample transactions built locally. No request is made.
        actionLists = PortfolioTransaction.getSampleTransactions(13)

        val layoutManager = LinearLayoutManager(this@UpcomingArenaActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_upcoming_arena.layoutManager = layoutManager
        val actionAdapter = ArenaActionAdapter(this@UpcomingArenaActivity, actionLists, this)
        rv_upcoming_arena.adapter = actionAdapter
        // Fixed size tells RecyclerView that item changes don't change the list's own dimensions,
        // so it can skip re-laying out the container.
        rv_upcoming_arena.setHasFixedSize(true)
    }


    override fun initView() {
        setupToolbar()
        hideGenieBadge()

        setupRecyclerView()
    }

    override fun onCategoryClick(position: PortfolioTransaction?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_upcoming_arena

}
