/*
 * Applies new market filter choices and reloads corporate actions. refreshFilters writes ticker,
 * search query, sector and index onto builder.fragment. It then builds a request from those same
 * fragment fields and passes it to the view model's loadCorporateActions. invoke forwards its four
 * arguments in the same order.
 */
package com.quarilia.presentation.view.dashboard.market.actions

/**
 * FilterUpdateAction
 * Handles filter updates (ticker, sector, index) and triggers corporate actions reload.
 */
internal class FilterUpdateAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (String?, String?, String?, String?) -> Unit {
    fun refreshFilters(selected: String?, query: String?, sectorName: String?, indexName: String?) {
        // A selected ticker keeps any query, with a null query turned into an empty one: ("ABC",
        // null) sets ticker "ABC" and an empty query.
        if (selected != null) {
            builder.fragment.selectedTicker = selected
            builder.fragment.searchQuery = query ?: ""
        } else {
            // With no selection, both the ticker and the query are cleared, whatever query was
            // passed.
            builder.fragment.selectedTicker = null
            builder.fragment.searchQuery = ""
        }

        builder.fragment.selectedSector = sectorName?.toString()
        builder.fragment.selectedIndex = indexName?.toString()
        // Must run after the assignments above because the request reads ticker, sector and index
        // back from the fragment; the second argument is always null.
        builder.fragment.viewModel.loadCorporateActions(
            MarketTabFragment.createCorporateActionsRequest(
                builder.fragment,
                builder.fragment.selectedTicker,
                null,
                builder.fragment.selectedSector,
                builder.fragment.selectedIndex,
                0,
                3,
                true
            )
        )
    }

    override fun invoke(p1: String?, p2: String?, p3: String?, p4: String?) {
        this.refreshFilters(p1, p2, p3, p4)
    }
}
