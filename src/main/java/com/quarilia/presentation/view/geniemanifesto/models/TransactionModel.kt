package com.quarilia.presentation.view.geniemanifesto.models

/**
 * Transaction row model. units is shown for equity and quantity for every other instrument type.
 */
class TransactionModel {
   var stockName: String? = ""
   var portfolioName: String? = ""
   var stockPrice: String? = ""
   var amount: String? = ""
   var detail: String? = ""
   var quantity: Float? = null
   var units: Int? = null
   var orderSide: String? = null
   var instrumentType: String? = null

   // The following setters accept a value but do not store it
   fun setLegacyId(id: Long?) {
   }

   fun setLegacyNote(note: String?) {
   }

   fun setLegacyRatio(ratio: Double?) {
   }
}
