/*
 * Mutable holder of ten string values, each starting as empty text so it can be filled one field
 * at a time.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

class SetupFormValues {


    var valueA: String = ""
    var valueB: String = ""
    var valueC: String = ""
    var valueD: String = ""
    var valueE: String = ""
    var valueF: String = ""
    var valueG: String = ""
    var valueH: String = ""
    var valueI: String = ""
    var reserved: String = ""
}
