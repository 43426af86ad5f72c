/*
 * A mutable holder that pairs a document type string with its status string, both empty by
 * default.
 */
package com.quarilia.presentation.view.orowealth_setup.doctypes

data class DocTypeItem (
    var type : String = "",
    var status : String = ""
) {

    override fun toString(): String = "DocTypesListsModel(type=$type, status=$status)"
}
