/*
 * Holds a transaction's date text, label and amount text as mutable strings, with a factory of
 * fixed sample rows.
 */
package com.quarilia.presentation.view.dashboard.portfolio.model

class PortfolioTransaction(duration: String, name: String, amount: String){
    var duration = duration
    var name = name
    var amount = amount

    companion object{
        /**
         * Returns the same four entries whatever size is passed; size 0 and size 10 both yield
         * four.
         */
        fun getSampleTransactions(size: Int): ArrayList<PortfolioTransaction>{
            val transactions = ArrayList<PortfolioTransaction>()
            transactions.add(PortfolioTransaction("6 Aug 2020","Genie Portfolio", "1,00,00,000"))
            transactions.add(PortfolioTransaction("6 Aug 2020","Bought Equity", "200"))
            transactions.add(PortfolioTransaction("6 Aug 2020","Sold Mutual Fund", "200"))
            transactions.add(PortfolioTransaction("6 Aug 2020","Genie Portfolio", "1,00,00,000"))
            return transactions
        }
    }
}
