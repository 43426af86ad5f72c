/*
 * A mutable holder for a document status reply: success and verified flags, plus an optional list
 * of DocTypeItem entries that is null by default.
 */
package com.quarilia.presentation.view.orowealth_setup.doctypes

data class KycUserDocStatus (
    var success : Boolean = false,
    var verified : Boolean = false,
    var data : MutableList<DocTypeItem>? = null
) {

    override fun toString(): String = "KYCUserDocStatusModel(success=$success, verified=$verified, data=$data)"
}
