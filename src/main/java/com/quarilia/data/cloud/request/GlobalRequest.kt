/*
 * Holds pageNumber and pageSize, both zero unless passed to the constructor.
 */
package com.quarilia.data.cloud.request

class GlobalRequest(var pageNumber:Int = 0, var pageSize: Int = 0)
