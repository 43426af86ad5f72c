/*
 * Builds fixed in-memory lists of sample items for three dashboard feeds: top news, podcasts and
 * market news. Each function returns a new ArrayList on every call, so a caller may clear or
 * change its list without affecting the next call. Every entry is made through the secondary
 * NewsCategoryDataModel constructor. That constructor keeps none of its arguments, so each entry
 * holds the model's defaults, and the literals written here cannot be read back from it. Equality
 * is by identity, so repeated entries stay distinct elements.
 */
package com.quarilia.presentation.view.dashboard.news2.data

import com.quarilia.presentation.view.dashboard.news2.NewsCategory

class NewsDataProvider {
    /**
     * These companion members are called on the class, as in NewsDataProvider.getTopNews(), and
     * keep no state between calls.
     */
    companion object {
        /**
         * Returns 13 entries in the order they are added.
         */
        fun getTopNews(): ArrayList<NewsCategoryDataModel> {
            val topNewsList = ArrayList<NewsCategoryDataModel>()
            // This is the only entry passed isSponsored = true and no type. As with every entry,
            // the constructor keeps neither value.
            topNewsList.add(
                NewsCategoryDataModel(
                    "Krsnaa Diagnostics IPO subscribed 6.14 times on Day 3 so far",
                    category = NewsCategory.TOP_NEWS.toString(), source = "Daily Ledger",
                    isFeatured = false, isPremium = false, isSponsored = true, changePercent = 0.1,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            // The first three entries are passed positive changePercent values (0.1, 0.3 and 0.1).
            // From the fourth entry on, each is passed -0.3.
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "BUSINESS", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = 0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )

            // This is passed type ECONOMY with a 10-hour timeAgo. It is the only one of the
            // ECONOMY entries with a positive change.
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = 0.1,
                    timeAgo = "10 hour Ago", isRead = true
                )
            )
            // This entry and the nine after it are passed the same arguments except timeAgo, which
            // is 6, 2 or 4 hours on three of them and 1 hour on the rest. Adding or removing one
            // of them changes only the list size.
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "6 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "2 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "4 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            topNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    category = NewsCategory.TOP_NEWS.toString(), type = "ECONOMY", source = "Daily Ledger",
                    isFeatured = false, isPremium = false, changePercent = -0.3,
                    timeAgo = "1 hour Ago", isRead = true
                )
            )
            // Nothing here keeps a reference, so the caller owns the returned list.
            return topNewsList
        }

        /**
         * Returns four entries: two titles, each added twice. Because equals is identity-based,
         * calling distinct() on the result would still keep all four.
         */
        fun getSmartcastNews(): ArrayList<NewsCategoryDataModel> {
            val smartcastList = ArrayList<NewsCategoryDataModel>()
            // Only the title and the type are passed. Every other property is left to its
            // constructor default.
            smartcastList.add(NewsCategoryDataModel("Strategy Session with Sam Carter", type = "Daily Ledger Podcast"))
            smartcastList.add(NewsCategoryDataModel("The Alternative Investor", type = "Daily Ledger Podcast"))
            smartcastList.add(NewsCategoryDataModel("Strategy Session with Sam Carter", type = "Daily Ledger Podcast"))
            smartcastList.add(NewsCategoryDataModel("The Alternative Investor", type = "Daily Ledger Podcast"))
            return smartcastList
        }

        /**
         * Returns three entries passed identical arguments: a title and type MARKETS.
         */
        fun getMarketNews(): ArrayList<NewsCategoryDataModel> {
            val marketNewsList = ArrayList<NewsCategoryDataModel>()
            marketNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    type = "MARKETS"
                )
            )
            marketNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    type = "MARKETS"
                )
            )
            marketNewsList.add(
                NewsCategoryDataModel(
                    "All the Lorem Ipsum generators on the Internet tend to repeat …",
                    type = "MARKETS"
                )
            )
            return marketNewsList
        }
    }
}
