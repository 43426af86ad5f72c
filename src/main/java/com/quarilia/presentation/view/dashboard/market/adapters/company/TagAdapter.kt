/*
 * Shows one of six kinds of corporate action records as rows in a RecyclerView, and a category
 * string picks which kind is shown. Callers pass a list, a category key and optional per-row
 * hidden texts to a setter. The setter copies the list and posts an update to the main thread,
 * which swaps in the list and category and refreshes every row. The current category then decides
 * the item count, the view type, the layout inflated for new holders and which bind method fills
 * each row. The bind methods write a formatted date and kind-specific values into up to three text
 * views, show "-" for missing values, and pick one of two bottom lines.
 */
package com.quarilia.presentation.view.dashboard.market.adapters.company

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting
import com.quarilia.presentation.view.dashboard.market.corporateactions2.BoardMeeting
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Bonus
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split
import com.quarilia.presentation.view.utils.NumberFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * The constructor's category takes effect at once, but every list starts empty, so the adapter
 * shows no rows until a setter's posted update runs.
 */
class TagAdapter(private val context: Context, private var category: String) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private var dividends: MutableList<Dividend?> = ArrayList<Dividend?>()
    private var bonuses: MutableList<Bonus?> = ArrayList<Bonus?>()
    private var splits: MutableList<Split?> = ArrayList<Split?>()
    private var rights: MutableList<Rights?> = ArrayList<Rights?>()
    private var boardMeetings: MutableList<BoardMeeting?> = ArrayList<BoardMeeting?>()
    private var agms: MutableList<AnnualGeneralMeeting?> = ArrayList<AnnualGeneralMeeting?>()
    /**
     * Read by position alongside whichever list is current. When it is null, every row gets a null
     * hidden text. When it is non-null, it must hold an entry for each position of the shown list,
     * because it is read with get(position).
     */
    private var invisibleTexts: List<String?>? = ArrayList<String?>()

    /**
     * Counts only the list that matches the category, even if the other lists hold items. For
     * example, "splits" with three stored splits gives 3. An unknown key gives 0, so no row is
     * ever bound.
     */
    override fun getItemCount(): Int {
        return when (category) {
            "rights" -> rights.size
            "splits" -> splits.size
            "agms" -> agms.size
            "bonus" -> bonuses.size
            "dividend" -> dividends.size
            "board_meetings" -> boardMeetings.size
            else -> 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type ignores position, so every row has the same type while a category is current.
        // The type changes only when the category string changes.
        return category.hashCode()
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // List elements may be null. Each bind method treats a null item like one whose fields are
        // all missing, and shows "-" in its text columns.
        when (category) {
            "rights" -> holder.bindRight(rights.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
            "splits" -> holder.bindSplit(splits.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
            "agms" -> holder.bindAgm(agms.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
            "bonus" -> holder.bindBonus(bonuses.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
            "dividend" -> holder.bindDividend(dividends.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
            "board_meetings" -> holder.bindBoardMeeting(boardMeetings.get(position), if (invisibleTexts != null) invisibleTexts!!.get(position) else null)
        }
    }

    /**
     * The view type follows the category, so the layout depends on the category that is current
     * when the holder is created, and holders are not reused across categories.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Inflate different layouts based on the category
        var layoutId: Int
        // An unknown category falls back to item_other_tags. That layout still has to contain
        // every view id the holder looks up.
        when (category) {
            "rights" -> layoutId = R.layout.item_other_tags_rights
            "splits" -> layoutId = R.layout.item_other_tags_splits
            "agms" -> layoutId = R.layout.item_other_tags_agms
            "bonus" -> layoutId = R.layout.item_other_tags_bonus
            "dividend" -> layoutId = R.layout.item_other_tags_dividend
            "board_meetings" -> layoutId = R.layout.item_other_tags_board_meetings
            else -> layoutId = R.layout.item_other_tags
        }
        val view: View = LayoutInflater.from(context).inflate(layoutId, parent, false)
        // The holder resolves all its child views in its constructor, so a layout that lacks one
        // fails here.
        return TagViewHolder(view)
    }

    fun setAgms(agmList: List<AnnualGeneralMeeting?>, category: String, invisibleTexts: List<String?>?) {
        // The copy is made on the caller's thread. Changes to the caller's list after this call
        // therefore do not alter what the posted update shows, but the element objects themselves
        // are shared.
        val agmCopy = ArrayList<AnnualGeneralMeeting?>(agmList)
        // The update and refresh are posted to the main looper so they run on the UI thread
        // whatever thread calls the setter. They happen after this method returns.
        Handler(Looper.getMainLooper()).post(Runnable {
            // The category and hidden texts are replaced together with the list. If a key other
            // than "agms" is passed, the adapter shows that other stored list, paired with these
            // hidden texts.
            this.invisibleTexts = invisibleTexts
            this.category = category
            agms.clear()
            agms.addAll(agmCopy)
            // This is a full refresh with no per-item change events. Count, view type and binding
            // are all recomputed from the new category.
            this.notifyDataSetChanged()
        })
    }

    /**
     * Follows the same copy-then-post flow as setAgms, and the matching key is "board_meetings".
     * Only this list is replaced, so the other lists keep their earlier contents and reappear when
     * their category is set again.
     */
    fun setBoardMeetings(boardMeetingList: List<BoardMeeting?>, category: String, invisibleTexts: List<String?>?) {
        val boardMeetingCopy = ArrayList<BoardMeeting?>(boardMeetingList)
        Handler(Looper.getMainLooper()).post(Runnable {
            this.invisibleTexts = invisibleTexts
            this.category = category
            boardMeetings.clear()
            boardMeetings.addAll(boardMeetingCopy)
            this.notifyDataSetChanged()
        })
    }

    /**
     * The matching key here is the singular "bonus". Updates from several setter calls run on the
     * main thread in the order they were posted, so the last posted category is the one shown.
     */
    fun setBonuses(bonusList: List<Bonus?>, category: String, invisibleTexts: List<String?>?) {
        val bonusCopy = ArrayList<Bonus?>(bonusList)
        Handler(Looper.getMainLooper()).post(Runnable {
            this.invisibleTexts = invisibleTexts
            this.category = category
            bonuses.clear()
            bonuses.addAll(bonusCopy)
            this.notifyDataSetChanged()
        })
    }

    /**
     * The matching key is "dividend". The passed category overwrites the current one whatever it
     * was before.
     */
    fun setDividends(dividendList: List<Dividend?>, category: String, invisibleTexts: List<String?>?) {
        val dividendCopy = ArrayList<Dividend?>(dividendList)
        Handler(Looper.getMainLooper()).post(Runnable {
            this.invisibleTexts = invisibleTexts
            this.category = category
            dividends.clear()
            dividends.addAll(dividendCopy)
            this.notifyDataSetChanged()
        })
    }

    /**
     * The matching key is "rights". The rows it shows use the splits/rights bottom line instead of
     * the shared one.
     */
    fun setRights(rightsList: List<Rights?>, category: String, invisibleTexts: List<String?>?) {
        val rightsCopy = ArrayList<Rights?>(rightsList)
        Handler(Looper.getMainLooper()).post(Runnable {
            this.invisibleTexts = invisibleTexts
            this.category = category
            rights.clear()
            rights.addAll(rightsCopy)
            this.notifyDataSetChanged()
        })
    }

    /**
     * The matching key is "splits". As with the other setters, the refresh happens only after this
     * method has returned.
     */
    fun setSplits(splitList: List<Split?>, category: String, invisibleTexts: List<String?>?) {
        val splitCopy = ArrayList<Split?>(splitList)
        Handler(Looper.getMainLooper()).post(Runnable {
            this.invisibleTexts = invisibleTexts
            this.category = category
            splits.clear()
            splits.addAll(splitCopy)
            this.notifyDataSetChanged()
        })
    }

    /**
     * Each findViewById result is assigned to a non-null type, so a missing id throws when the
     * holder is built. Every layout chosen in onCreateViewHolder needs all of these ids, including
     * text_tag4.
     */
    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tagText1: TextView = itemView.findViewById<TextView>(R.id.text_tag1)
        private val tagText2: TextView = itemView.findViewById<TextView>(R.id.text_tag2)
        private val tagText3: TextView = itemView.findViewById<TextView>(R.id.text_tag3)

        init {
            // text_tag4 is looked up but never filled
            val tagText4: TextView = itemView.findViewById<TextView>(R.id.text_tag4)
        }

        /**
         * bottomLine is shown for date-and-text rows, and bottomLineSplitsRights for rights and
         * splits rows. Every bind method sets both, so exactly one is visible.
         */
        private val bottomLine: View = itemView.findViewById<View>(R.id.item_bottom_line)
        private val bottomLineSplitsRights: View = itemView.findViewById<View>(R.id.item_bottom_line_splits_rights)
        /**
         * Gets the per-row hidden string, which may be null, from invisibleTexts.
         */
        private val invisibleTag: TextView = itemView.findViewById<TextView>(R.id.text_tag0_invisible)

        /**
         * Shows agmDate in the first column. The second column shows remarks, or purpose when
         * remarks is null or empty. The third column is hidden.
         */
        fun bindAgm(agm: AnnualGeneralMeeting?, invisibleText: String?) {
            val agmDate: String? = agm?.agmDate
            if (agmDate != null && !agmDate.isEmpty()) {
                tagText1.setText(formatDate(agmDate))
            } else {
                tagText1.setText("-")
            }
            val remarks: String? = agm?.remarks
            if (remarks != null && !remarks.isEmpty()) {
                tagText2.setText(remarks)
            } else {
                tagText2.setText(agm?.purpose)
            }
            // This check covers the case where remarks is missing and purpose is also null or
            // empty. The text view is then empty, so it shows "-" instead.
            if (tagText2.getText().toString().isEmpty()) {
                tagText2.setText("-")
            }
            // Gravity and visibility are set on every bind, so a holder's look always matches the
            // row currently bound to it.
            tagText2.setGravity(GravityCompat.START)
            tagText3.setVisibility(View.GONE)
            bottomLineSplitsRights.setVisibility(View.GONE)
            bottomLine.setVisibility(View.VISIBLE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * Shows boardMeetDate and purpose in two columns. The third column is hidden and the
         * shared bottom line is shown.
         */
        fun bindBoardMeeting(boardMeeting: BoardMeeting?, invisibleText: String?) {
            val boardMeetingDate: String? = boardMeeting?.boardMeetDate
            if (boardMeetingDate != null && !boardMeetingDate.isEmpty()) {
                tagText1.setText(formatDate(boardMeetingDate))
            } else {
                tagText1.setText("-")
            }
            val purpose: String? = boardMeeting?.purpose
            if (purpose != null && !purpose.isEmpty()) {
                tagText2.setText(purpose)
            } else {
                tagText2.setText("-")
            }
            tagText2.setGravity(GravityCompat.START)
            tagText3.setVisibility(View.GONE)
            bottomLineSplitsRights.setVisibility(View.GONE)
            bottomLine.setVisibility(View.VISIBLE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * Shows xbDate and remarks in two columns, with the same layout settings as the
         * board-meeting rows.
         */
        fun bindBonus(bonus: Bonus?, invisibleText: String?) {
            val bonusDate: String? = bonus?.xbDate
            if (bonusDate != null && !bonusDate.isEmpty()) {
                tagText1.setText(formatDate(bonusDate))
            } else {
                tagText1.setText("-")
            }
            val remarks: String? = bonus?.remarks
            if (remarks != null && !remarks.isEmpty()) {
                tagText2.setText(remarks)
            } else {
                tagText2.setText("-")
            }
            tagText2.setGravity(GravityCompat.START)
            tagText3.setVisibility(View.GONE)
            bottomLineSplitsRights.setVisibility(View.GONE)
            bottomLine.setVisibility(View.VISIBLE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * This is the only text-row kind that uses all three columns: xdDate, the value as
         * currency text, and interimOrFinal.
         */
        fun bindDividend(dividend: Dividend?, invisibleText: String?) {
            val dividendDate: String? = dividend?.xdDate
            if (dividendDate != null && !dividendDate.isEmpty()) {
                tagText1.setText(formatDate(dividendDate))
            } else {
                tagText1.setText("-")
            }
            val dividendValue = dividend?.value
            // The value's string form is passed to NumberFormatUtils.formatRupees. Only a null
            // value falls back to "-".
            if (dividendValue != null && !dividendValue.toString().isEmpty()) {
                tagText2.setText(NumberFormatUtils.formatRupees(dividendValue.toString()))
            } else {
                tagText2.setText("-")
            }
            tagText2.setGravity(GravityCompat.START)
            tagText3.setVisibility(View.VISIBLE)
            val interimOrFinal: String? = dividend?.interimOrFinal
            if (interimOrFinal != null && !interimOrFinal.isEmpty()) {
                tagText3.setText(interimOrFinal)
            } else {
                tagText3.setText("-")
            }
            tagText3.setGravity(GravityCompat.START)
            bottomLineSplitsRights.setVisibility(View.GONE)
            bottomLine.setVisibility(View.VISIBLE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * Shows xrDate, then ratios aligned to the end, then faceValueOfferedInstrument formatted
         * by formatRupeeWholeStrict. The third column is made visible again, and the splits/rights
         * bottom line replaces the shared one.
         */
        fun bindRight(right: Rights?, invisibleText: String?) {
            val rightDate: String? = right?.xrDate
            if (rightDate != null && !rightDate.isEmpty()) {
                tagText1.setText(formatDate(rightDate))
            } else {
                tagText1.setText("-")
            }
            val ratios: String? = right?.ratios
            if (ratios != null && !ratios.isEmpty()) {
                tagText2.setText(ratios)
            } else {
                tagText2.setText("-")
            }
            tagText2.setGravity(GravityCompat.END)
            tagText3.setVisibility(View.VISIBLE)
            val rightValue = right?.faceValueOfferedInstrument
            if (rightValue != null && !rightValue.toString().isEmpty()) {
                tagText3.setText(NumberFormatUtils.formatRupeeWholeStrict(rightValue.toString()))
            } else {
                tagText3.setText("-")
            }
            bottomLineSplitsRights.setVisibility(View.VISIBLE)
            bottomLine.setVisibility(View.GONE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * Shows xsDate, then the old and new face values, each formatted by
         * formatRupeeWholeStrict. The layout settings match those of rights rows.
         */
        fun bindSplit(split: Split?, invisibleText: String?) {
            val splitDate: String? = split?.xsDate
            if (splitDate != null && !splitDate.isEmpty()) {
                tagText1.setText(formatDate(splitDate))
            } else {
                tagText1.setText("-")
            }
            val oldFaceValue = split?.oldFaceValue
            if (oldFaceValue != null && !oldFaceValue.toString().isEmpty()) {
                tagText2.setText(
                    NumberFormatUtils.formatRupeeWholeStrict(
                        oldFaceValue.toString()
                    )
                )
            } else {
                tagText2.setText("-")
            }
            tagText2.setGravity(GravityCompat.END)
            tagText3.setVisibility(View.VISIBLE)
            val newFaceValue = split?.newFaceValue
            if (newFaceValue != null && !newFaceValue.toString().isEmpty()) {
                tagText3.setText(
                    NumberFormatUtils.formatRupeeWholeStrict(
                        newFaceValue.toString()
                    )
                )
            } else {
                tagText3.setText("-")
            }
            bottomLineSplitsRights.setVisibility(View.VISIBLE)
            bottomLine.setVisibility(View.GONE)
            invisibleTag.setText(invisibleText)
        }

        /**
         * Turns yyyy-MM-dd text into dd-MMM-yy, with a day, a short month name in the default
         * locale, and a two-digit year. It returns an empty string for null input and null when
         * parsing fails. The bind methods only pass non-null, non-empty dates, so their null
         * result can only come from a parse failure.
         */
        fun formatDate(date: String?): String? {
            if (date == null) return ""
            // New formatter objects are built on each call, so nothing is shared between calls.
            val sdfInput = SimpleDateFormat("yyyy-MM-dd")
            val sdfOutput = SimpleDateFormat("dd-MMM-yy")
            var parsedDate: String? = null
            try {
                // parse reads from the start of the string and does not need to consume all of it,
                // so text after the date part is ignored. Input that does not start with a date
                // lands in the catch block, and parsedDate stays null.
                parsedDate = sdfOutput.format(sdfInput.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return parsedDate
        }
    }
}
