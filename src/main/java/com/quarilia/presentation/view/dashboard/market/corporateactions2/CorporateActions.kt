/*
 * Groups the six lists of corporate actions from one load and flattens them, through toMap, into
 * company name and ticker pairs per action type. Equality is by reference, so each new instance
 * differs from the last even when the lists match.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class CorporateActions(
    var annualGeneralMeetings: List<AnnualGeneralMeeting>? = null,
    var boardMeetings: List<BoardMeeting>? = null,
    var bonuses: List<Bonus>? = null,
    var dividends: List<Dividend>? = null,
    var rights: List<Rights>? = null,
    var splits: List<Split>? = null,
) {
    // Identity-based equality (like SearchSelectedItem), so the card takes each reload's answer
    override fun equals(other: Any?): Boolean {
        // Delegates to Any.equals, so only the same instance is equal; a copy() with identical
        // lists compares unequal.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Uses the identity hash, which keeps it consistent with the reference equals above.
        return super.hashCode()
    }

    /**
     * All six keys are always present: a null source list maps to an empty list, e.g. dividends =
     * null gives "dividend" → []. Entries keep source order and duplicates, and null names or ids
     * pass through as nulls.
     */
    fun toMap(): HashMap<String, List<CompanyIdName>> {
        val hashMap = HashMap<String, List<CompanyIdName>>()
        // Company name and ticker id of every action, keyed by action type
        val agmList = mutableListOf<CompanyIdName>()
        annualGeneralMeetings?.forEach {
            agmList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["agms"] = agmList

        val bomList = mutableListOf<CompanyIdName>()
        boardMeetings?.forEach {
            bomList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["board_meetings"] = bomList

        val bonusList = mutableListOf<CompanyIdName>()
        bonuses?.forEach {
            bonusList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["bonus"] = bonusList

        val dividendsList = mutableListOf<CompanyIdName>()
        dividends?.forEach {
            dividendsList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["dividend"] = dividendsList

        val rightList = mutableListOf<CompanyIdName>()
        rights?.forEach {
            rightList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["rights"] = rightList

        val splitList = mutableListOf<CompanyIdName>()
        splits?.forEach {
            splitList.add(CompanyIdName(it.companyName, it.tickerId))
        }
        hashMap["splits"] = splitList
        // The map and its lists are built anew on each call, so later edits to the action lists do
        // not change it.
        return hashMap
    }
}
