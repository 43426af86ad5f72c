/*
 * Holds one settings entry. The first six properties take their values from the constructor, while
 * email, phone, name and address start null and must be set afterward. Every property is mutable
 * and nullable.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

class SettingsItemModel(enabled:Boolean? = null, visible:Boolean? = null, code:String? = null, label:String? = null, description:String? = null, note:String? = null)  {
    var enabled :Boolean? = enabled
    var visible : Boolean? = visible
    var code : String? = code
    var label : String? = label
    var description : String ?= description
    var note : String? = note
    var email :String? = null
    var phone :String? = null
    var name :String? = null
    var address :String? = null
}
