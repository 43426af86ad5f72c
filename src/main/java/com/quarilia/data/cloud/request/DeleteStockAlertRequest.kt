/*
 * Holds three nullable strings, all null by default and reassignable.
 */
package com.quarilia.data.cloud.request

class DeleteStockAlertRequest(var notificationEventType:String?=null,
                              var tickerId:String?=null,
                              var userId:String?=null) {
}
