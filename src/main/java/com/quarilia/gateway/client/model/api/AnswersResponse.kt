package com.quarilia.gateway.client.model.api

/**
 * The question groups list built by the mapping2 converters.
 */
class AnswersResponse(val items: ArrayList<ApiSummary>) {
    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val pages: ArrayList<ApiSummary> get() = items
    val answers: ArrayList<ApiSummary> get() = items
}
