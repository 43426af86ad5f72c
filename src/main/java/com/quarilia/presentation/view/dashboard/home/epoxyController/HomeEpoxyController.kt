/*
 * Turns an ordered map of home-screen sections into Epoxy models. Each key is the string name of a
 * HomeCardType, and its value holds that card's data. Entries are visited in insertion order, so
 * the map's order sets the order of the cards. Only the SENSEX and TOP_NEWS keys produce a card;
 * any other key is skipped. A new map passed to setData, directly or through updateSensexData,
 * rebuilds every card.
 */
package com.quarilia.presentation.view.dashboard.home.epoxyController

import android.content.Context
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import com.quarilia.presentation.view.dashboard.home.EpoxyHomeModel
import com.quarilia.presentation.view.dashboard.home.HomeCardType
import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioNewsModel
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioSensexModel
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.utils.Logger

class HomeEpoxyController(val context: Context, val pos: Int = 0) : TypedEpoxyController<LinkedHashMap<String, EpoxyHomeModel>>() {

    override fun buildModels(data: LinkedHashMap<String, EpoxyHomeModel>?) {
        // A null map builds no models, which leaves the home list empty.
        data.let { content ->
            content?.entries?.forEach { (type, epoxyHomeModel) ->
                when (type) {
                    HomeCardType.SENSEX.toString() -> {
                        HomePfolioSensexModel().run {
                            // Fixed ids keep each card's identity stable across rebuilds. A map
                            // key appears only once, so two cards never share an id.
                            id(0L)
                            headerVisibility(View.GONE)
                            // The cast checks only that the data is an ArrayList, not its element
                            // type; any other data gives null.
                            stockIndicesList(epoxyHomeModel.data as? ArrayList<IndiceDetailsModel>)
                            // Taps on an index are only logged.
                            sensexItemClickListener {
                                Logger.logDebug("sensex_pice $it")
                            }
                            addTo(this@HomeEpoxyController)
                        }
                    }
                    HomeCardType.TOP_NEWS.toString() -> {
                        HomePfolioNewsModel().run {
                            id(1L)
                            // Data that is not a list of articles gives an empty list, which
                            // the card doesn't show.
                            setNews(epoxyHomeModel.data as? ArrayList<NewsArticle> ?: ArrayList())
                            clickListener { }
                            addTo(this@HomeEpoxyController)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole map and rebuilds every card. The name argument is not read.
     */
    fun updateSensexData(name: String, data: LinkedHashMap<String, EpoxyHomeModel>?) {
        setData(data)
    }
}
