/*
 * Shows one row per portfolio so the user can split 100 percent across them, with a text field and
 * a seek bar kept in step and each row's chosen percent written into its entry's level in the
 * shared portfolioLists. updateLists replaces the list and refreshes every row. Each bind gives
 * its row an even integer share, then attaches a text watcher and a seek bar listener. Moving the
 * bar rewrites the field as "N %", and each edit of the field is parsed back into the bar's
 * progress and the entry's level. A value over 100, or text of one character or less, resets both
 * to 0.
 */
package com.quarilia.presentation.view.portfolio.multiflow.allocation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.PreferenceHelper

import org.koin.core.KoinComponent
import org.koin.core.inject

class AllocationAdapter(mContext: Context) : RecyclerView.Adapter<AllocationAdapter.ViewHolder>(), KoinComponent {

    private val preferenceHelper: PreferenceHelper by inject()


    private var context: Context = mContext
    /**
     * Upper bound for a row. bind divides it evenly across rows, and the text watcher rejects
     * typed values above it.
     */
    val MAX_ALLOCATION_PERCENT = 100
    val viewContext: Context = context
    /**
     * The adapter and every inner holder use this one list. Each row's percent ends up in its
     * entry's level, so the split is read from here.
     */
    val portfolioLists = arrayListOf<Portfolio>()

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(com.quarilia.R.layout.buy_in_live_recycler_item, parent, false)
    ) {
        private var allocation = 0
        private var nameText: TextView = itemView.findViewById(com.quarilia.R.id.text_pf_name)
        private var percentInput: EditText =
            itemView.findViewById(com.quarilia.R.id.edit_allocated_percent)
        private var seekBar: AppCompatSeekBar = itemView.findViewById(com.quarilia.R.id.seek_allocated)
        private var currentWatcher: TextWatcher? = null


        // Renders the thumb layout, labelled with s1, into a bitmap. The view is measured with no
        // size limits, laid out at that size and drawn onto an ARGB_8888 bitmap of the same size.
        // Without the layout call, its children would have no positions to draw at.
        private fun createThumbDrawable(s1: String): Drawable {
            // Inflate custom layout
            val view = LayoutInflater.from(viewContext)
                .inflate(com.quarilia.R.layout.layout_seekbar_thumb_round, null, false)
            val tvProgress = view.findViewById<View>(com.quarilia.R.id.tvProgress) as TextView


            // Set progress text
            tvProgress.text = s1

            // Measure view
            view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )

            // Create bitmap
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            // Draw layout onto bitmap
            val canvas = Canvas(bitmap)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)

            return BitmapDrawable(viewContext.resources, bitmap)
        }

        private fun attachTextWatcher(editText: EditText, bar: AppCompatSeekBar) {
            val textWatcher: TextWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Text of one character or less counts as 0. Longer text has its percent sign
                    // and surrounding spaces removed before parsing, so "45 %" from the seek bar
                    // becomes 45. Text that toInt cannot parse is caught and changes nothing.
                    if (editText.text.length > 1) {
                        try {
                            var text = editText.text.toString()
                            text = text.replace("%", "")
                            text = text.trim()
                            if (text.trim().isEmpty()) {
                                text = "0"
                            }
                            val allocatedPercentage = text.toInt()
                            // Above 100, the bar and level drop to 0 but the field keeps the typed
                            // text. For example, "150" shows the message and stores 0.
                            if (allocatedPercentage > MAX_ALLOCATION_PERCENT) {
                                Toast.makeText(
                                    viewContext,
                                    "Allocated percentage should not be greater than 100",
                                    Toast.LENGTH_SHORT
                                ).show()
                                bar.progress = 0
                                portfolioLists[position].level = 0
                            } else {
                                bar.progress = allocatedPercentage
                                portfolioLists[position].level = allocatedPercentage

                                // Move the cursor two characters back from the end of the text
                                val position: Int = editText.text.length
                                // For "45 %", of length 4, this is index 2, just after the digits.
                                editText.setSelection(position - 2)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        bar.progress = 0
                        portfolioLists[position].level = 0
                    }
                }
            }
            // Keeps only the newest watcher on a recycled holder, so an edit is not handled once
            // for each earlier bind.
            currentWatcher?.let { editText.removeTextChangedListener(it) }
            currentWatcher = textWatcher
            editText.addTextChangedListener(textWatcher)

        }

        private fun attachSeekListener(text: EditText, bar: AppCompatSeekBar) {
            // Each progress change rewrites the field as "N %", which fires the text watcher and
            // stores N as the row's level.
            bar.setOnSeekBarChangeListener(ProgressListener(text, bar))
        }

        fun bind(context: Context, listItem: Portfolio) {

            // Integer share per row: 3 portfolios give 33 each, 99 in total. The list is never
            // empty here, because the item count is its size.
            allocation = MAX_ALLOCATION_PERCENT / portfolioLists.size
            nameText.text = listItem.currency
            percentInput.setText("$allocation%")
            seekBar.thumb = createThumbDrawable(" ")
            seekBar.progress = allocation
            portfolioLists[position].level = allocation
            attachTextWatcher(percentInput, seekBar)
            attachSeekListener(percentInput, seekBar)
        }
    }

    class ProgressListener(
        private val text: EditText, private val bar: AppCompatSeekBar
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            text.setText("${bar.progress} %")
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(viewContext, portfolioLists[i])
    }

    override fun getItemCount(): Int = portfolioLists.size


    /**
     * Changes the contents rather than the list object, since the holders read this same list. The
     * full refresh rebinds every row, which resets each level to the even share.
     */
    fun updateLists(list: ArrayList<Portfolio>) {
        portfolioLists.clear()
        portfolioLists.addAll(list)
        notifyDataSetChanged()
    }

}
