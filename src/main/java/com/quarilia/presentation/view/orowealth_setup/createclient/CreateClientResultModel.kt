/*
 * Three non-null mutable strings, fName, name and pan, each with a default.
 */
package com.quarilia.presentation.view.orowealth_setup.createclient

data class CreateClientResultModel(
    var fName: String = "",
    var name: String = "",
    var pan: String = ""
)
