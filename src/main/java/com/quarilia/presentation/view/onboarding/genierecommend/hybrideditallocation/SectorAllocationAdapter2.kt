/*
 * Shows a list of sector rows for editing allocations. Each row shows a Group's title and total
 * percentage and nests a HybridEditAllocationAdapter for that Group's details or options. A row
 * switches between a collapsed card and an expanded yellow header with its sub-list, and the
 * Group's multiple flag stores that state so a rebind restores it. When the nested adapter reports
 * a change, the row writes a new total into the Group's key, refreshes its labels and calls the
 * level-one listener with selectedPosition. Groups titled with "Optional" appear only when
 * optionalSelected is set and can expand only after selectSector marks them selected.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.profile.dto.ClientProfile.Group
import com.quarilia.profile.dto.ClientProfile.Option
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.gone
import com.quarilia.presentation.view.utils.text.visible
import kotlinx.android.synthetic.main.item_genie_sector_data.view.*

class SectorAllocationAdapter2(
    private val cashInHand: String,
    private val optionalSelected: Boolean,
    val selectedSectorIndex: Int,
    private val sectorDataList: ArrayList<Group>?,
    val stockMfNameClickListener: (String, String, String) -> Unit,
    val sectorListDataItemAddClickListener: (Group, Int, Int) -> Unit,
    private var allocationChangeListenerL1: (Int) -> Unit

) : RecyclerView.Adapter<SectorAllocationAdapter2.SectorViewHolder>() {

    // Overwritten on every bind from whether the bound Group has options, then handed to that
    // row's nested adapter, so it holds only the last bound row's value.
    private var subsectorExpanded = false
    // Starts as the same list object as sectorDataList, so selected flags set through
    // sectorDataList in selectSector are seen here when rows bind.
    private var displayedSectorDatas: ArrayList<Group>? = sectorDataList
    // Starts at selectedSectorIndex and is changed only by selectSector; it is the value sent to
    // the level-one listener after each nested change.
    private var selectedPosition: Int = selectedSectorIndex
    // Filled from the constructor listener in init, and public, so callers can swap the callback
    // the nested adapters end up calling.
    lateinit var allocationChangeListenL1: (Int) -> Unit

    init {
        allocationChangeListenL1 = allocationChangeListenerL1
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getCashInHandValue(): String {
        return cashInHand
    }

    // Sums the option values, or the detail codes when there are no options, into the sector's key
    private fun recalculateAllocation(
        position: Int,
        details: List<Detail?>?,
        options: List<Option?>?,
        qty: View?,
        detail: Group
    ) {
        // Example: options with values "20" and "15" give 35.0, stored as "35.0". A null value or
        // a non-numeric string throws here instead of being skipped.
        var sum = 0.0
        options?.forEach { option ->
            sum += option?.value!!.toDouble()
        } ?: details?.forEach { detail ->
            sum += detail?.code!!.toDouble()
        }
        detail?.key = sum.toString()
        // Rebinding the row makes bindSector read the new key and, after selectSector, the new
        // selected flag.
        notifyItemChanged(position)
    }

    // Rebuilds the whole row, with its views, listeners and nested adapter, on every bind, so
    // nothing from a recycled row's last Group is reused except what is reset here.
    inner class SectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindSector(result: Group, position: Int) {
            // Sectors whose title contains "Optional" show only when optionalSelected is true, and
            // expand only once their Group is marked selected.
            if (result.title.toString().contains("Optional")) {
                if(optionalSelected){
                    itemView.rl_card_container_card_sector_data.visible()
                    itemView.text_add.visible()
                    itemView.image_dropdown_asset.gone()

                    // Recycled views keep the listeners of the row they last showed, so these are
                    // cleared before deciding whether this optional row may expand.
                    itemView.rl_card_container_card_sector_data.setOnClickListener(null)
                    itemView.rl_yellow_container_card_sector_data.setOnClickListener(null)
                    if (result?.selected == true) {

                        itemView.text_add.gone()
                        itemView.image_dropdown_asset.visible()
                        itemView.rl_card_container_card_sector_data.setOnClickListener {
                            itemView.rl_card_container_card_sector_data.visibility = GONE
                            itemView.rl_yellow_container_card_sector_data.visibility = VISIBLE
                            itemView.recycler_genie_subsector_list.visibility = VISIBLE
                            result.multiple = true

                        }

                        itemView.rl_yellow_container_card_sector_data.setOnClickListener {
                            itemView.rl_card_container_card_sector_data.visibility = VISIBLE
                            itemView.rl_yellow_container_card_sector_data.visibility = GONE
                            itemView.recycler_genie_subsector_list.visibility = GONE
                            result.multiple = false

                        }
                    }

                }else {
                    // With optionalSelected false the optional card is hidden, and the branch at
                    // the end of the method also hides its yellow header and sub-list, so the row
                    // shows nothing.
                    itemView.rl_card_container_card_sector_data.gone()
                }
            } else {
                itemView.text_add.gone()
                itemView.image_dropdown_asset.visible()
                itemView.rl_card_container_card_sector_data.setOnClickListener {
                    itemView.rl_card_container_card_sector_data.visibility = GONE
                    itemView.rl_yellow_container_card_sector_data.visibility = VISIBLE
                    itemView.recycler_genie_subsector_list.visibility = VISIBLE
                    result.multiple = true

                }

                itemView.rl_yellow_container_card_sector_data.setOnClickListener {
                    itemView.rl_card_container_card_sector_data.visibility = VISIBLE
                    itemView.rl_yellow_container_card_sector_data.visibility = GONE
                    itemView.recycler_genie_subsector_list.visibility = GONE
                    result.multiple = false

                }
            }

            // Sends the constructor's selectedSectorIndex, not the selectedPosition that
            // selectSector changes.
            itemView.text_add.setOnClickListener {
                sectorListDataItemAddClickListener(result, position, selectedSectorIndex)

            }
            // Sets the views from result.multiple so a rebound row matches the state its clicks
            // last stored, since the click handlers change only this holder's views.
            if (!result.title.toString().contains("Optional")) {
                if(!result.multiple){
                    itemView.rl_card_container_card_sector_data.visibility = VISIBLE

                    itemView.recycler_genie_subsector_list.visibility = GONE

                    itemView.rl_yellow_container_card_sector_data.visibility = GONE
                }
                else{
                    itemView.rl_card_container_card_sector_data.visibility = GONE

                    itemView.rl_yellow_container_card_sector_data.visibility = VISIBLE

                    itemView.recycler_genie_subsector_list.visibility = VISIBLE
                }

            } else {
                itemView.recycler_genie_subsector_list.visibility = GONE
                itemView.rl_yellow_container_card_sector_data.visibility = GONE
            }

            itemView.text_sector_data_name?.text = result.title
            // The bound labels use formatRupees, but the nested-change callbacks below write the
            // raw key, such as "35.0%", until the row is bound again.
            itemView.text_sector_data_allocation.text = NumberFormatUtils.formatRupees(result.key) + '%'

            itemView.text_yellow_sector_data_name.text = result.title
            itemView.text_yellow_sector_data_allocation.text = NumberFormatUtils.formatRupees(result.key) + '%'

            if (result.options != null) {
                subsectorExpanded = true
            } else {
                subsectorExpanded = false
            }

            // Both branches build the same nested adapter and callback and differ only in passing
            // optionalSelected as its second argument.
            if (optionalSelected) {
                val adapter =
                    HybridEditAllocationAdapter(
                        cashInHand,
                        true,
                        subsectorExpanded,
                        result.details,
                        result.options,
                        stockMfNameClickListener,
                        position,
                        null,
                        allocationChangedListener = { detail, pos ->
                            var sum = 0.0
                            result.options?.let {
                                // As in recalculateAllocation, details are summed only when
                                // options is null, because a non-null list always makes the let
                                // block return a non-null value.
                                result.options?.forEach { option ->
                                    sum += option?.value!!.toDouble()

                                }
                            } ?: result.details?.forEach { detail ->
                                sum += detail?.code!!.toDouble()

                            }
                            result?.key = sum.toString()
                            itemView.text_sector_data_allocation?.text = result.key + "%"
                            itemView.text_yellow_sector_data_allocation?.text = result.key + "%"
                            notifyItemChanged(pos)
                            allocationChangeListenL1(selectedPosition)
                        }
                    )
                // A fresh vertical layout manager and adapter are attached on each bind, replacing
                // those set for any earlier Group this holder showed.
                itemView.recycler_genie_subsector_list.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                itemView.recycler_genie_subsector_list.adapter = adapter
            } else {
                val adapter =
                    HybridEditAllocationAdapter(
                        cashInHand,
                        false,
                        subsectorExpanded,
                        result.details,
                        result.options,
                        stockMfNameClickListener,
                        position,
                        null,
                        allocationChangedListener = { detail, pos ->
                            var sum = 0.0
                            result.options?.let {
                                result.options?.forEach { option ->
                                    sum += option?.value!!.toDouble()

                                }
                            } ?: result.details?.forEach { detail ->
                                sum += detail?.code!!.toDouble()

                            }
                            result?.key = sum.toString()
                            itemView.text_sector_data_allocation?.text = result.key + "%"
                            itemView.text_yellow_sector_data_allocation?.text = result.key + "%"
                            notifyItemChanged(pos)
                            allocationChangeListenL1(selectedPosition)
                        }
                    )
                itemView.recycler_genie_subsector_list.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                itemView.recycler_genie_subsector_list.adapter = adapter
            }
        }
    }

    // The count requires a non-null list, while onBindViewHolder guards against null.
    override fun getItemCount() = displayedSectorDatas!!.size

    override fun onBindViewHolder(holder: SectorViewHolder, position: Int) {
        displayedSectorDatas?.let { sectors ->
            val sector = sectors[position]
            sector?.let { holder.bindSector(it, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectorViewHolder {
        return SectorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_genie_sector_data, parent, false)
        )

    }
    // Marks the group at optionalPosition selected, records newSelectedPosition, and recomputes
    // that group's total, which also rebinds the row so its expand and collapse clicks become
    // active.
    fun selectSector(newSelectedPosition: Int, optionalPosition: Int) {
        sectorDataList?.get(optionalPosition)?.selected = true
        selectedPosition = newSelectedPosition
        val details = displayedSectorDatas?.get(optionalPosition)?.details
        val options = displayedSectorDatas?.get(optionalPosition)?.options
        // The last argument assumes optionalPosition is inside the list and that the list is not
        // null; otherwise the call throws before anything is recalculated.
        recalculateAllocation(optionalPosition, details, options, null, displayedSectorDatas?.get(optionalPosition)!!)
    }
}
