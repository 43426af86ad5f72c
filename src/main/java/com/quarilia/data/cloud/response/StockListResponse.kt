/*
 * Gives a list of Value items its own concrete type, adding nothing to ArrayList.
 */
package com.quarilia.data.cloud.response

class StockListResponse : ArrayList<Value>()
