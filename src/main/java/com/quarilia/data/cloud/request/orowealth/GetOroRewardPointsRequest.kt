/*
 * Holds an optional eventCode and userId. Both stay null until assigned.
 */
package com.quarilia.data.cloud.request.orowealth

class GetOroRewardPointsRequest {

    var eventCode : String?=null
    var userId: Int? = null



}
