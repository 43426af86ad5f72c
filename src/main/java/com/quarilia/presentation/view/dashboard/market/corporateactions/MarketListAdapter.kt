/*
 * Declares an adapter over MarketSummary items in which every member, getItemCount included,
 * throws NullPointerException when called. Setting it on a RecyclerView raises that exception as
 * soon as the view asks for its item count.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.market.MarketSummary

class MarketListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        throw NullPointerException()
    }

    fun submitItems(items: List<MarketSummary>) {
        throw NullPointerException()
    }
}
