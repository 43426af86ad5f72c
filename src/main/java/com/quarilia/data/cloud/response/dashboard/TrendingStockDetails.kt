package com.quarilia.data.cloud.response.dashboard

//"masterData": {
//      "bseCode": "string",
//      "bseRic": "string",
//      "commonName": "string",
//      "created": null,
//      "gicsCode": "string",
//      "gicsName": "string",
//      "id": "string",
//      "identification": null,
//      "isInId": "string",
//      "modified": null,
//      "nseCode": "string",
//      "nseRic": "string",
//      "rcstrbc2012Code": "string",
//      "rcstrbc2012Name": "string",
//      "rcstrbcName": "string",
//      "reutersIndustryClassification": null
//    },
class TrendingStockDetails {
    /**
     * Setters are private, so code outside this class can only read these fields. Fields missing
     * from the payload stay null. created, identification, modified and
     * reutersIndustryClassification are typed Any? because the sample above shows them only as
     * null.
     */
    var bseCode: String? = null
        private set
    var bseRic: String? = null
        private set
    var commonName: String? = null
        private set
    var created: Any? = null
        private set
    var gicsCode: String? = null
        private set
    var gicsName: String? = null
        private set
    var id: String? = null
        private set
    var identification: Any? = null
        private set
    var isInId: String? = null
        private set
    var modified: Any? = null
        private set
    var nseCode: String? = null
        private set
    var nseRic: String? = null
        private set
    var rcstrbc2012Code: String? = null
        private set
    var rcstrbc2012Name: String? = null
        private set
    var rcstrbcName: String? = null
        private set
    var reutersIndustryClassification: Any? = null
        private set
}
