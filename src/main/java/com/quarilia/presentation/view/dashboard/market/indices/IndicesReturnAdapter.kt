/*
 * Shows index returns as RecyclerView rows, one per IndicesReturnModel, each with a duration label
 * and absolute and annualised return columns. setItems replaces the whole list and redraws it.
 * onCreateViewHolder inflates returns_item, and onBindViewHolder passes the model at that position
 * to ReturnViewHolder.bind. bind sets each column's text, and gain or loss colour, from the sign
 * of its own value. For the one-year row it then writes a single value into both columns.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class IndicesReturnAdapter : RecyclerView.Adapter<IndicesReturnAdapter.ReturnViewHolder>() {
    /**
     * The adapter keeps its own copy of the list, so later changes to a list passed to setItems
     * are not seen until setItems is called again.
     */
    private val returnModels = mutableListOf<IndicesReturnModel>()

    override fun getItemCount(): Int {
        return returnModels.size
    }

    override fun onBindViewHolder(holder: ReturnViewHolder, position: Int) {
        val model = returnModels[position]
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        return ReturnViewHolder(inflate, parent)
    }


    /**
     * The three column lookups are nullable. If a layout lacks one of these ids, each step for
     * that column is skipped instead of failing.
     */
    class ReturnViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.returns_item, parent, false)) {

        private val durationText: TextView? =
            itemView?.findViewById(R.id.text_return_duration)
        private val absoluteText: TextView? =
            itemView?.findViewById(R.id.text_return_absolute)
        private val annualisedText: TextView? =
            itemView?.findViewById(R.id.text_return_annualised)
        /**
         * Text and colour are set column by column first, and the one-year block then overwrites
         * both columns. That block has to stay last, or the per-column values would replace it.
         */
        fun bind(indicesReturnModel: IndicesReturnModel) {
            val absoluteReturn = indicesReturnModel.absoluteReturn
            val annualisedReturn = indicesReturnModel.annualisedReturn
            durationText?.text = indicesReturnModel.duration
            // A return that is null leaves the colour as it is. A negative return gets loss
            // colours and a zero or positive one gets gain colours.
            if (absoluteReturn != null && absoluteReturn < 0) {
                if (absoluteText != null) {
                    TextViewUtils.setPriceLossColors(absoluteText)
                }
            } else if (absoluteReturn != null && absoluteReturn >= 0) {
                if (absoluteText != null) {
                    TextViewUtils.setPriceGainColors(absoluteText)
                }
            }
            // Every value is formatted and given a percent sign, so -2.5 shows as the formatted
            // number followed by "%".
            absoluteText?.text =
                NumberFormatUtils.formatRupeesOrZero(absoluteReturn.toString()) + "%"
            if (annualisedReturn != null && annualisedReturn < 0) {
                if (annualisedText != null) {
                    TextViewUtils.setPriceLossColors(annualisedText)
                }
            } else if (annualisedReturn != null && annualisedReturn >= 0) {
                if (annualisedText != null) {
                    TextViewUtils.setPriceGainColors(annualisedText)
                }
            }
            annualisedText?.text =
                NumberFormatUtils.formatRupeesOrZero(annualisedReturn.toString()) + "%"
            // For the one-year row both columns show the same return value
            if (indicesReturnModel.duration == "1 Year") {
                if (absoluteReturn != null && absoluteReturn != 0.0) {
                    if (absoluteReturn < 0) {
                        if (annualisedText != null) {
                            TextViewUtils.setPriceLossColors(annualisedText)
                        }
                        if (absoluteText != null) {
                            TextViewUtils.setPriceLossColors(absoluteText)
                        }
                    } else {
                        if (annualisedText != null) {
                            TextViewUtils.setPriceGainColors(annualisedText)
                        }
                        if (absoluteText != null) {
                            TextViewUtils.setPriceGainColors(absoluteText)
                        }
                    }
                    annualisedText?.text =
                        NumberFormatUtils.formatRupeesOrZero(absoluteReturn.toString()) + "%"
                    absoluteText?.text =
                        NumberFormatUtils.formatRupeesOrZero(absoluteReturn.toString()) + "%"
                } else if (annualisedReturn != null && annualisedReturn != 0.0) {
                    if (annualisedReturn < 0) {
                        if (annualisedText != null) {
                            TextViewUtils.setPriceLossColors(annualisedText)
                        }
                        if (absoluteText != null) {
                            TextViewUtils.setPriceLossColors(absoluteText)
                        }
                    } else {
                        if (annualisedText != null) {
                            TextViewUtils.setPriceGainColors(annualisedText)
                        }
                        if (absoluteText != null) {
                            TextViewUtils.setPriceGainColors(absoluteText)
                        }
                    }
                    annualisedText?.text =
                        NumberFormatUtils.formatRupeesOrZero(annualisedReturn.toString()) + "%"
                    absoluteText?.text =
                        NumberFormatUtils.formatRupeesOrZero(annualisedReturn.toString()) + "%"
                }
            }
        }
    }

    /**
     * The whole list is replaced without diffing, so every visible row is rebound. Passing an
     * empty list leaves no rows.
     */
    fun setItems(list: List<IndicesReturnModel>) {
        returnModels.clear()
        returnModels.addAll(list)
        notifyDataSetChanged()
    }
}
