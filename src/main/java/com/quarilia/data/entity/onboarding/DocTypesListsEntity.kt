/*
 * Holds a document type and its status as empty-by-default strings and turns them into a
 * DocTypeItem.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem

data class DocTypesListsEntity (

    var type : String = "",

    var status : String = ""
){
    fun toViewModel(): DocTypeItem {
        val model = DocTypeItem()
        model.type =this.type
        model.status =this.status
        return model
    }
    /**
     * Shortens the generated prefix to DocTypesListsE.
     */
    override fun toString(): String {
        return "DocTypesListsE(type=$type, status=$status)"
    }
}
