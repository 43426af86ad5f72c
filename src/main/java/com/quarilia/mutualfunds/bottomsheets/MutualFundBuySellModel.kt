/*
 * A plain holder for a message and an identifier, with value equality over both fields.
 */
package com.quarilia.mutualfunds.bottomsheets

class MutualFundBuySellModel(var message: String? = null, var identifier: String? = null) {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other is MutualFundBuySellModel) {
         return message == other.message && identifier == other.identifier
      }
      return false
   }

   override fun hashCode(): Int {
      // Null fields count as 0; for example, two nulls give 31*0+0 = 0. Hashes stay consistent
      // with equals because both use the same two fields.
      var result = message?.hashCode() ?: 0
      result = 31 * result + (identifier?.hashCode() ?: 0)
      return result
   }

   override fun toString(): String {
      return "MutualFundBuySellModel(message=$message, identifier=$identifier)"
   }
}
