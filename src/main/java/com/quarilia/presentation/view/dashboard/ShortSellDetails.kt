/*
 * Holds one short-sell order's fields as mutable properties with zero or null defaults;
 * Serializable, so Java serialization can carry it.
 */
package com.quarilia.presentation.view.dashboard

import java.io.Serializable

class ShortSellDetails : Serializable {

    var symbol : String? = null
    var exchange: String? = null
    var quantity: Int = 0
    var orderType: String? = null
    var price: Double = 0.0
    var leverage: Int = 0
    var duration : Int? = 0
    var amount : Double = 0.0
}
