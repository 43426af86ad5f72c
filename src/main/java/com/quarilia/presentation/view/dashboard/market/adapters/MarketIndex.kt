/*
 * Models a market index built from a display name, with a companion factory that returns a fixed
 * list of indices.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

// Market Index Data Model
class MarketIndex(name: String) {
    companion object {
        /**
         * Builds a new list on each call, holding seven entries in fixed order, with Sensex
         * appearing four times.
         */
        fun getIndices(index: Int): ArrayList<MarketIndex> {
            val indices = ArrayList<MarketIndex>()
            indices.add(MarketIndex("Sensex"))
            indices.add(MarketIndex("Nifty 50"))
            indices.add(MarketIndex("Nifty 100"))
            indices.add(MarketIndex("Nifty 200"))
            indices.add(MarketIndex("Sensex"))
            indices.add(MarketIndex("Sensex"))
            indices.add(MarketIndex("Sensex"))
            return indices
        }
    }
}
