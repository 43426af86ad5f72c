/*
 * Shows a vertical list of sections. Each row has the section's title, its total allocation as a
 * percentage and a nested list of the section's groups, which SectorAllocationAdapter2 handles.
 * Binding a row collects the section's present groups in a fixed order, gives each a display
 * title, clears their selected flags and hands them to a new nested adapter. When a nested adapter
 * reports a change for a row, that row's total is recomputed from its group amounts and the row is
 * rebound. updateSelection stores a row and an inner position, so the next bind of that row
 * reapplies the selection in its nested adapter.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.profile.dto.ClientProfile.Group
import com.quarilia.profile.dto.ClientProfile.Section
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.item_genie_sector_data_list.view.*

class SectorAllocationAdapter(
    private var cashInHand: String,
    private val optionEnabled: Boolean,
    private var sectorDatasList: ArrayList<Section>,
    val stockMfNameClickListener: (String, String, String) -> Unit,
    val sectorListDataItemAddClickListener: (Group, Int, Int) -> Unit
) :
    RecyclerView.Adapter<SectorAllocationAdapter.SectorViewHolder>() {
    // Rebuilt on every bind and handed to that row's nested adapter, so it only holds the groups
    // of the row bound most recently.
    lateinit var list: ArrayList<Group>
    // Same list object as the constructor argument; rows and nested callbacks index into it by
    // adapter position.
    private var sectorDatas: ArrayList<Section> = sectorDatasList
    val displayCashInHand = cashInHand
    val isOptionEnabled = optionEnabled
    // Set only by updateSelection and never cleared in the shown code, so once it is true the
    // stored positions are checked on every later bind.
    var changed = false
        private set
    // Row index and inner index of the last selection. Both are -1 until updateSelection runs,
    // which matches no row.
    private var parentOptionalPosition: Int = -1
    private var optionalPosition: Int = -1

    override fun getItemCount(): Int {
        return sectorDatas.size
    }

    override fun onBindViewHolder(holder: SectorViewHolder, position: Int) {
        // Only the final row gets isLast true, which shows its bottom spacer view.
        return if (position == sectorDatas.size - 1)
            holder.bind(position, sectorDatas[position], true)
        else
            holder.bind(position, sectorDatas[position], false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_genie_sector_data_list, parent, false
        )
        return SectorViewHolder(view)

    }

    fun updateSelection(levelTwoPosition: Int, levelOnePosition: Int) {
        changed = true
        optionalPosition = levelTwoPosition
        parentOptionalPosition = levelOnePosition
        // Rebinds only the parent row, whose bind then calls selectSector with the stored
        // positions. For example, updateSelection(2, 0) makes row 0 select inner position 2.
        notifyItemChanged(levelOnePosition)
    }

    inner class SectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Recomputes the section's total allocation from the amounts of its groups
        private fun sumAllocations(section: Section) {
            var totalValue = 0.0
            // Each present group adds its key parsed as a number. A present group with a null key
            // throws, and a non-numeric key throws NumberFormatException.
            section.low?.let { totalValue += it.key!!.toDouble() }
            section.mid?.let { totalValue += it.key!!.toDouble() }
            section.parent?.let { totalValue += it.key!!.toDouble() }
            section.high?.let { totalValue += it.key!!.toDouble() }
            section.top?.let { totalValue += it.key!!.toDouble() }
            section.narrow?.let { totalValue += it.key!!.toDouble() }
            section.bottom?.let { totalValue += it.key!!.toDouble() }
            section.wide?.let { totalValue += it.key!!.toDouble() }
            // Stored as Double text: keys "20" and "30.5" give "50.5", and a section with no
            // groups gives "0.0". bind parses this text back to decide whether the row is shown.
            section.tag = totalValue.toString()
        }

        fun bind(position: Int, result: Section, isLast: Boolean) {
            // A row is shown when options are enabled or its total is above zero. tag must hold
            // numeric text, because its string form is parsed here.
            if (optionEnabled || result.tag.toString().toDouble() > 0) {
                itemView.ll_title_total_allocation.makeViewsVisible()
                if (isLast) {
                    itemView.bottom_dummy_view.visibility = View.VISIBLE
                } else {
                    itemView.bottom_dummy_view.visibility = View.GONE
                }
                itemView.text_sector_title.text = result.title
                itemView.text_total_allocation_value.text = NumberFormatUtils.formatRupees(result.tag) + "%"

                // Group titles are overwritten on each bind in this fixed field order, which is
                // also the order of the nested list.
                list = ArrayList()
                result.low?.let {
                    it.title = "Equity Optional"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.mid?.let {
                    it.title = "Mutual Funds"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.parent?.let {
                    it.title = "Mutual Funds Optional"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.high?.let {
                    it.title = "ETF"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.top?.let {
                    it.title = "Invit"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.narrow?.let {
                    it.title = "Invit Optional"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.bottom?.let {
                    it.title = "Genie Basket"
                    this@SectorAllocationAdapter.list.add(it)
                }
                result.wide?.let {
                    it.title = "ETF Optional"
                    this@SectorAllocationAdapter.list.add(it)
                }

                if (list.isNotEmpty()) {
                    // Clears any earlier selection. Only the stored selection below is reapplied,
                    // and only to its own row.
                    list.forEach { it.selected = false }
                    if (optionEnabled) {
                        // The callback gets a row index, recomputes that section's total and
                        // rebinds the row, which builds a new nested adapter for it.
                        val adapter = SectorAllocationAdapter2(
                            displayCashInHand,
                            true,
                            position,
                            list,
                            stockMfNameClickListener,
                            sectorListDataItemAddClickListener
                        ) { levelOnePosition ->
                            val selectedLevelOneSection = sectorDatas[levelOnePosition]
                            sumAllocations(selectedLevelOneSection)
                            notifyItemChanged(levelOnePosition)
                        }
                        itemView.recycler_sector_data.layoutManager = LinearLayoutManager(
                            itemView.context, LinearLayoutManager.VERTICAL, false
                        )
                        itemView.recycler_sector_data.adapter = adapter
                        itemView.recycler_sector_data.visibility = View.VISIBLE

                        // The total text was set before the recompute, so it is set again here
                        // from the recomputed tag.
                        if (changed && parentOptionalPosition == position) {
                            adapter.selectSector(parentOptionalPosition, optionalPosition)
                            val selectedLevelOneSection = sectorDatas[parentOptionalPosition]
                            sumAllocations(selectedLevelOneSection)
                            itemView.text_total_allocation_value.text = NumberFormatUtils.formatRupees(result.tag) + "%"
                        }

                    } else {
                        // Same wiring as the enabled branch, but with false as the second argument
                        // and no stored selection reapplied.
                        val adapter = SectorAllocationAdapter2(
                            displayCashInHand,
                            false,
                            position,
                            list,
                            stockMfNameClickListener,
                            sectorListDataItemAddClickListener
                        ) { levelOnePosition ->
                            val selectedLevelOneSection = sectorDatas[levelOnePosition]
                            sumAllocations(selectedLevelOneSection)
                            notifyItemChanged(levelOnePosition)
                        }
                        itemView.recycler_sector_data.layoutManager = LinearLayoutManager(
                            itemView.context, LinearLayoutManager.VERTICAL, false
                        )
                        itemView.recycler_sector_data.adapter = adapter
                        itemView.recycler_sector_data.visibility = View.VISIBLE
                    }
                }
            } else {
                // No nested adapter is created for such rows; only the title and total container
                // is hidden.
                itemView.ll_title_total_allocation.makeViewsGone()
            }

        }
    }
}
