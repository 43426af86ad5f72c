package com.quarilia.data.cloud.response.dashboard

//{
//    "masterData": {
//    "bseCode": "string",
//    "bseRic": "string",
//    "commonName": "string",
//    "created": null,
//    "gicsCode": "string",
//    "gicsName": "string",
//    "id": "string",
//    "identification": null,
//    "isInId": "string",
//    "modified": null,
//    "nseCode": "string",
//    "nseRic": "string",
//    "rcstrbc2012Code": "string",
//    "rcstrbc2012Name": "string",
//    "rcstrbcName": "string",
//    "reutersIndustryClassification": null
//},
//    "latestPrice": 0
//}
class TrendingStockItem {
    /**
     * latestPrice is nullable, so a missing price stays null instead of becoming 0. The sample
     * above shows 0 as a number, not a string.
     */
    var latestPrice: Double? = null
        private set
    var masterData: TrendingStockDetails? = null
        private set
}
