/*
 * Wraps one query string, which is empty unless passed to the constructor.
 */
package com.quarilia.data.cloud.request

class SearchRequest(var query: String = "")
