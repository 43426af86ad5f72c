/*
 * Shows a bottom sheet that lists portfolios and lets the user pick one. Tapping a row clears the
 * locked flag on every portfolio, sets it on the tapped one, and moves that one to the front. The
 * sheet then redraws the list, reports the choice to the listener at index 0, and passes the sheet
 * to onSheetShown. The portfolio list is the same ArrayList the adapter reads, so reordering it in
 * place reorders the rows. The listener and list are set only through newInstance; the listener is
 * dropped on detach and the view cache is cleared when the view is destroyed.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest.sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse

class ChoosePortfolioSheet : BottomSheetDialogFragment(), View.OnClickListener {
  /**
   * Maps a view id to its found view; it is created lazily and emptied in onDestroyView.
   */
  private var viewCache: HashMap<Int, View?>? = null
  private var listener: ObjectDialogListener? = null
  /**
   * The adapter is handed this same instance, so changes made here show up in its rows after a
   * notify.
   */
  var portfolios: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.setStyle(0, R.style.AppBottomSheetDialogTheme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_choose_portfolio, container, false)
  }

  override fun onDetach() {
    this.listener = null
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val recyclerView: RecyclerView = this.getCachedView(ViewIds.portfolioRecyclerView) as RecyclerView
    val rvContext: Context = recyclerView.context
    recyclerView.layoutManager = LinearLayoutManager(rvContext)
    // The click callback runs with the tapped portfolio and rewrites the shared list before
    // refreshing.
    recyclerView.adapter = PortfolioAdapter(this.portfolios, recyclerView.context) { portfolio ->
      val iterator = this.portfolios.iterator()

      // Reset every flag first so that at most the tapped portfolio ends up locked.
      while (iterator.hasNext()) {
        iterator.next().locked = false
      }

      // Move the chosen portfolio to the top as the only selected one
      portfolio.locked = true
      // Remove, then insert at 0: with [A, B, C], tapping C gives [C, A, B].
      this.portfolios.remove(portfolio)
      this.portfolios.add(0, portfolio)
      // A full refresh is needed because row positions and several locked flags change at once.
      recyclerView.adapter?.notifyDataSetChanged()
      val sheetListener: ObjectDialogListener? = this.listener
      if (sheetListener != null) {
        // Index 0 matches the chosen portfolio's new position at the front of the list.
        sheetListener.onObjectSelected(0, portfolio)
      }

      if (sheetListener != null) {
        sheetListener.onSheetShown(this@ChoosePortfolioSheet)
      }
    }
  }

  override fun onClick(view: View?) {
    view?.id
  }

  override fun onDestroyView() {
    super.onDestroyView()
    this.clearViewCache()
  }

  fun clearViewCache() {
    this.viewCache?.clear()
  }

  // Looks views up by id once and keeps them until the view is destroyed
  fun getCachedView(id: Int): View? {
    if (this.viewCache == null) {
      this.viewCache = HashMap()
    }

    var cached: View? = this.viewCache!![id]
    if (cached == null) {
      // With no root view yet, or after it is gone, this returns null and caches nothing.
      val root: View = this.getView() ?: return null
      cached = root.findViewById<View>(id)
      this.viewCache!![id] = cached
    }

    return cached
  }

  companion object ChoosePortfolioSheetFactory {
    /**
     * This is the only place listener and portfolios are set; a sheet built with the plain
     * constructor has no listener and an empty list.
     */
    fun newInstance(listener: ObjectDialogListener, portfolioLists: ArrayList<PortfolioListResponse.Portfolio>): ChoosePortfolioSheet {
      val sheet = ChoosePortfolioSheet()
      sheet.listener = listener
      sheet.portfolios = portfolioLists
      return sheet
    }
  }
}
