/*
 * Its paging values, user id and two filters are set after construction.
 */
package com.quarilia.data.cloud.request

class LeaderBoardRequest {
         var dataPerPage: Int = 0
         var pageIndex: Int = 0
         /**
          * This id is a Long, while the other request classes use Int ids.
          */
         var userId: Long = 0
         var portfolioFilter: String = ""
         var ratioFilter: String = ""
}
