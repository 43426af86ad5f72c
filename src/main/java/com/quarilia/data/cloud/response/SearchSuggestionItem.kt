/*
 * Mutable suggestion record whose properties are all nullable and start as null, so any field
 * absent from the source stays null.
 */
package com.quarilia.data.cloud.response

class SearchSuggestionItem {
    var bseCode: String? = null
    var bseRic: String? = null
    var commonName: String? = null
    /**
     * created, identification and modified are typed Any?, so readers must check the runtime type
     * first.
     */
    var created: Any? = null
    var gicsCode: String? = null
    var gicsName: String? = null
    var id: String? = null
    var identification: Any? = null
    var isInId: String? = null
    var modified: Any? = null
    var nseCode: String? = null
    var nseRic: String? = null
    var rcstrbc2012Code: String? = null
    var rcstrbc2012Name: String? = null
    var rcstrbcName: String? = null
    var reutersIndustryClassification: String? = null
}
