package com.quarilia.gateway.client.model.api

/**
 * The badges list built by the mapping2 converters.
 */
class ApiSettings(val items: ArrayList<ApiProduct>) {
    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    fun getCategoryList(): ArrayList<ApiProduct> = items
}
