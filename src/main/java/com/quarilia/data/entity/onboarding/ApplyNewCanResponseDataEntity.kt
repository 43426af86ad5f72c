/*
 * Holds twelve string fields, each defaulting to empty, and offers two views of them: a
 * field-for-field copy into ApplyNewCanResponseDataModel, which ApplyNewCanEntity uses for its
 * data, and a hand-written text form.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanResponseDataModel

data class ApplyNewCanResponseDataEntity (

    var fName : String = "",

    var name : String = "",

    var pan : String = "",

    var dob : String = "",

    var mobile : String = "",

    var address1 : String = "",

    var gender : String = "",

    var city : String = "",

    var pincode : String = "",

    var state : String = "",

    var occupation : String = "",

    var income : String = ""
){
    /**
     * Every field is copied as is; the assignments follow a different order than the declarations,
     * which does not matter because each write is independent.
     */
    fun toViewModel(): ApplyNewCanResponseDataModel {
        val model = ApplyNewCanResponseDataModel()
        model.fName =this.fName
        model.name =this.name
        model.pan =this.pan
        model.dob =this.dob
        model.gender =this.gender
        model.mobile =this.mobile
        model.address1 =this.address1
        model.city =this.city
        model.pincode =this.pincode
        model.state =this.state
        model.occupation =this.occupation
        model.income =this.income
        return model
    }
    /**
     * Replaces the generated data-class text with the shorter prefix ApplyNewCanResponseDataE,
     * still listing all twelve fields in declaration order.
     */
    override fun toString(): String {
        return "ApplyNewCanResponseDataE(fName=$fName, name=$name, pan=$pan, dob=$dob, mobile=$mobile, address1=$address1, gender=$gender, city=$city, pincode=$pincode, state=$state, occupation=$occupation, income=$income)"
    }

}
